/*
 * Checks the analytics side of ads: banner events reach the event logger with provider, placement
 * and load time, the stored ad revenue total drives tier and ping events, and an in-app messaging
 * trigger is passed on. The tracker's logger fills two parallel lists, events for names and
 * bundles for parameters, matched by index.
 */
package ads.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.AdListenerWrapper;
import adapter.AdapterListener;
import adapter.AdmobBannerAdapter;
import adapter.BaseAdapter;
import ads.AdFormat;
import com.android.client.AdFetchRunnable;
import container.AdContainer;
import session.AdSession;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final List<String> events = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    private final EventTracker tracker = new EventTracker();

    {
        // Set in an instance initializer, so every test gets a fresh tracker already wired to
        // these lists.
        tracker.eventLogger = (name, params) -> {
            events.add(name);
            bundles.add(params);
        };
    }

    @Test
    public void bannerClickAndDisplayCarryProviderPlacementAndLoadTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AdmobBannerAdapter banner = new AdmobBannerAdapter(activity, "admob-banner");
        banner.getConfig().fromJson(new JSONObject().put("placement", "unit-b"));
        banner.adContainer = new AdContainer();
        banner.adContainer.eventListener = new BannerEventReporter(tracker);
        // Set before the fetch so that "unit-b" fills.
        System.setProperty("ads.known.units", "unit-b");
        // Taken before the fetch so the reported load time can be bounded by how long the test has
        // run.
        long before = System.currentTimeMillis();
        new AdFetchRunnable(new AdSession(AdFormat.BANNER), banner, activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        banner.load(activity, new AdapterListener() {
            public void onAdLoaded(BaseAdapter adapter) { }
            public void onAdShown(BaseAdapter adapter) { }
            public void onAdFailed(AdFormat fallbackSource) { }
            public void onAdClosed(BaseAdapter adapter, boolean rewarded) { }
        });
        // Replays the click and then the open, and the events come out in that order as
        // banner_clicked and banner_displayed.
        AdListenerWrapper admob = new AdListenerWrapper(banner, 0);
        admob.onAdClicked();
        admob.onAdOpened();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("banner_clicked", "banner_displayed"), events);
        for (Bundle bundle : bundles) {
            assertEquals("admob-banner", bundle.getString("provider"));
            assertEquals("unit-b", bundle.getString("placement"));
            long loadTime = bundle.getLong("loadtimems");
            assertTrue(loadTime >= 0 && loadTime <= System.currentTimeMillis() - before);
        }
    }

    @Test
    public void uacTiersFireFromTheStoredTotalAndEachPingOnce() throws Exception {
        // The suffix names the storage key of the total, here "_uac_rev_test".
        tracker.revenueKeySuffix = "test";
        // The stored total goes 0.5, then 1.2, then 1.3 over the two runs. The asserted events fit
        // this: uac_top_90 (threshold 1.0) appears after each run, and uac_top_80 (threshold 3.0)
        // never appears.
        tracker.storage.encode("_uac_rev_test", 0.5);
        tracker.storage.encode("_uac_top_90", 1.0);
        tracker.storage.encode("_uac_top_80", 3.0);
        // Of the two pings, only AdPing_29 appears, and only after the first run, so a ping
        // already sent is not repeated.
        tracker.adPingThresholds = new JSONArray("[0.29, 0.5]");
        new UacLtvCheckTask(tracker, 0.7f, 0.3f).run();
        new UacLtvCheckTask(tracker, 0.1f, 0.3f).run();
        assertEquals(1.3, tracker.storage.decodeDouble("_uac_rev_test", 0), 1e-6);
        assertEquals(Arrays.asList("uac_top_90", "AdPing_29", "uac_top_90"), events);
    }

    @Test
    public void inAppTriggerReachesTheMessagingService() {
        new InAppMessageTrigger("level_up").fire();
        // Compares only the last recorded trigger, so triggers from other tests don't matter.
        List<String> triggered = FirebaseInAppMessaging.getInstance().triggeredEvents;
        assertEquals("level_up", triggered.get(triggered.size() - 1));
    }
}
