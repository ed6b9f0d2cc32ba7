/*
 * Drives the ad adapters through fetch, show and close under Robolectric and checks the order of
 * every callback that causes. Each fetch runs an AdFetchRunnable for an AdSession, and each show
 * calls load with an AdapterListener. The listener ("L.") and the shared container and its event
 * listener ("C.") all append to one log, so a single list pins the order across both receivers.
 * Tests idle the main looper before asserting, so work queued there has run.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdEventListener;
import ads.AdFormat;
import ads.analytics.EventTracker;
import app.login.MultiCallback;
import com.android.client.AdFetchRunnable;
import container.AdContainer;
import revenue.RevenueListener;
import session.AdSession;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * One ordered record for both receivers; the "L." and "C." prefixes tell which side heard each
     * event.
     */
    private final List<String> log = new ArrayList<>();
    private Activity activity;
    private AdContainer container;

    /**
     * Stands in for the caller of load; logging the format in onAdFailed lets tests check which
     * format failed.
     */
    private final AdapterListener listener = new AdapterListener() {
        public void onAdLoaded(BaseAdapter a) { log.add("L.loaded"); }
        public void onAdShown(BaseAdapter a) { log.add("L.shown"); }
        public void onAdFailed(AdFormat f) { log.add("L.failed " + f); }
        public void onAdClosed(BaseAdapter a, boolean e) { log.add("L.closed " + e); }
    };

    @Before
    public void setUp() {
        // Lists the ad units that fill in this setup; a unit outside it, such as "unit-unknown",
        // ends with "no-fill" in the tests below.
        System.setProperty("ads.known.units", "unit-int,unit-rew,unit-ban");
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // onLoadSuccess is overridden so the container's own success step shows up in the log,
        // between the request start and the show.
        container = new AdContainer() {
            @Override public void onLoadSuccess() { log.add("C.loadSuccess"); }
        };
        // onPaused and onResumed log nothing, so lifecycle calls cannot add entries that would
        // break the exact log comparisons.
        container.eventListener = new AdEventListener(null) {
            public void onRequestStarted() { log.add("C.requestStarted"); }
            public void onAdLoaded(BaseAdapter a) { log.add("C.loaded"); }
            public void onLoadFailed() { log.add("C.loadFailed"); }
            public void onAdDisplayed(BaseAdapter a) { log.add("C.displayed"); }
            public void onShowFailed() { log.add("C.showFailed"); }
            public void onAdClicked(BaseAdapter a) { log.add("C.clicked"); }
            public void onAdClosed(BaseAdapter a, boolean e) { log.add("C.closed " + e); }
            public void onPaused() { }
            public void onResumed() { }
        };
    }

    /**
     * Sets the placement before the adapter is used and wires in the shared container, which is
     * where fetch and show results are reported.
     */
    private <T extends BaseAdapter> T adapter(T ad, String placement) throws Exception {
        ad.getConfig().fromJson(new JSONObject().put("placement", placement));
        ad.adContainer = container;
        return ad;
    }

    /**
     * Runs every task queued on the main looper, so the log is complete at the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyConfigParsesItsJsonAndDescribesItself() throws Exception {
        // The expected strings show two things: zone configs read "placement" as the zone id and
        // leave placement empty, and only the two app-key configs keep appKey.
        JSONObject json = new JSONObject("{\"placement\":\"p1\",\"appKey\":\"k1\"}");
        AdConfig[] configs = {new AppKeyPlacementConfig(), new AppPlacementConfig(), new BannerConfig(),
                new BannerZoneConfig(), new InterstitialPlacementConfig(), new PlacementConfig(),
                new RewardedPlacementConfig(), new ZoneConfig()};
        String[] described = {"placement=p1, appKey=k1", "placement=p1, appKey=k1", "placement=p1",
                "placement=, zoneId=p1", "placement=p1", "placement=p1", "placement=p1", "placement=, zoneId=p1"};
        // configs and described are matched by index, so both arrays must keep the same order.
        for (int i = 0; i < configs.length; i++) {
            assertEquals(described[i], configs[i].fromJson(json).describe());
        }
    }

    private void fetch(BaseAdapter ad, AdSession session) {
        // Runs the fetch synchronously on the test thread; the callbacks it causes may still need
        // idle().
        new AdFetchRunnable(session, ad, activity).run();
    }

    @Test
    public void interstitialIsFetchedOnceShownAndClosed() throws Exception {
        InterstitialAdapter ad = adapter(new InterstitialAdapter(activity, "admob"), "unit-int");
        AdSession session = new AdSession(AdFormat.INTERSTITIAL);
        AdSession second = new AdSession(AdFormat.INTERSTITIAL);
        fetch(ad, session);
        // A second session on the same adapter stays without an adapter, because only the first
        // fetch binds it.
        fetch(ad, second);
        idle();
        assertSame(ad, session.adapter);
        assertNull(second.adapter);
        assertTrue(ad.isLoaded());
        // With an ad loaded, load shows it, and closing without a reward reports false to both
        // receivers.
        ad.load(activity, listener);
        idle();
        assertEquals(Arrays.asList("C.requestStarted", "C.loadSuccess", "L.shown", "C.displayed",
                "L.closed false", "C.closed false"), log);
        assertEquals("BaseAdapter{name='admob', adType=INTERSTITIAL}", ad.toString());
    }

    @Test
    public void interstitialShownWithNothingLoadedIsAShowFailure() throws Exception {
        InterstitialAdapter ad = adapter(new InterstitialAdapter(activity, "admob"), "unit-int");
        // Nothing was fetched, so load fails. The listener hears the format, the container hears a
        // show failure, and status ends at 5.
        ad.load(activity, listener);
        idle();
        assertEquals(5, ad.status);
        assertEquals(Arrays.asList("L.failed INTERSTITIAL", "C.showFailed"), log);
    }

    @Test
    public void rewardedRewardsOneShowAndFailsWithNothingToShow() throws Exception {
        RewardedAdapter ad = adapter(new RewardedAdapter(activity, "admob"), "unit-rew");
        // Three loads in a row. The first fails with nothing fetched, the second shows the fetched
        // ad and closes with true, and the third fails again because the one fetched ad was used.
        ad.load(activity, listener);
        idle();
        fetch(ad, new AdSession(AdFormat.REWARDED));
        idle();
        ad.load(activity, listener);
        idle();
        ad.load(activity, listener);
        idle();
        assertEquals(Arrays.asList("L.failed REWARDED", "C.showFailed", "C.requestStarted", "C.loadSuccess",
                "L.shown", "C.displayed", "L.closed true", "C.closed true", "L.failed REWARDED", "C.showFailed"), log);
        // rewardEarned is false again once the rewarded show has closed.
        assertFalse(ad.rewardEarned);
    }

    @Test
    public void twoLoadFailuresSkipTheAdapter() throws Exception {
        // "unit-unknown" never fills, so each destroy call here ends in a "no-fill" load failure.
        InterstitialAdapter ad = adapter(new InterstitialAdapter(activity, "admob"), "unit-unknown");
        ad.destroy(activity);
        idle();
        // One failure is not enough to skip. The second failure sets skipped, with status 3 and
        // the reason string asserted below.
        assertFalse(ad.skipped);
        ad.destroy(activity);
        idle();
        assertEquals(3, ad.status);
        assertEquals("no-fill", ad.lastError);
        assertTrue(ad.skipped);
        assertEquals("skip_load_failed_manytimes", ad.skipReason);
    }

    @Test
    public void admobBannerReportsLoadOpenClickAndClose() throws Exception {
        AdmobBannerAdapter ad = adapter(new AdmobBannerAdapter(activity, "admob-banner"), "unit-ban");
        // The banner needs a parent view before load, which adds its adView as the first child.
        ad.bannerContainer = new FrameLayout(activity);
        fetch(ad, new AdSession(AdFormat.BANNER));
        idle();
        ad.load(activity, listener);
        assertSame(ad.adView, ad.bannerContainer.getChildAt(0));
        // Plays the banner SDK's opened, clicked and closed callbacks by hand. Opening yields the
        // shown/displayed pair, and closing reports false.
        AdListenerWrapper wrapper = new AdListenerWrapper(ad, 0);
        wrapper.onAdOpened();
        wrapper.onAdClicked();
        wrapper.onAdClosed();
        idle();
        assertEquals(Arrays.asList("C.requestStarted", "C.loadSuccess", "L.shown", "C.displayed", "C.clicked",
                "L.closed false", "C.closed false"), log);

        List<String> again = new ArrayList<>();
        fetch(ad, new AdSession(AdFormat.BANNER));
        idle();
        // Second round on the same adapter and container. It yields only one "shown" and no
        // failure, and the container still holds a single child, so the adView is not added twice.
        ad.load(activity, new AdapterListener() {
            public void onAdLoaded(BaseAdapter a) { }
            public void onAdShown(BaseAdapter a) { again.add("shown"); }
            public void onAdFailed(AdFormat f) { again.add("failed"); }
            public void onAdClosed(BaseAdapter a, boolean e) { }
        });
        wrapper.onAdOpened();
        idle();
        assertEquals(Arrays.asList("shown"), again);
        assertEquals(1, ad.bannerContainer.getChildCount());

        // A banner with an unknown unit fails its fetch with "no-fill", so load adds no view and
        // reports a show failure. The log is cleared first so that only this part is compared.
        AdmobBannerAdapter unknown = adapter(new AdmobBannerAdapter(activity, "admob-banner"), "unit-unknown");
        unknown.bannerContainer = new FrameLayout(activity);
        fetch(unknown, new AdSession(AdFormat.BANNER));
        idle();
        log.clear();
        unknown.load(activity, listener);
        idle();
        assertEquals("no-fill", unknown.lastError);
        assertEquals(0, unknown.bannerContainer.getChildCount());
        assertEquals(Arrays.asList("L.failed BANNER", "C.showFailed"), log);
    }

    @Test
    public void revenueReachesTheListenerAndTheTracker() {
        InterstitialAdapter ad = new InterstitialAdapter(activity, "admob");
        ad.adContainer = container;
        List<Float> revenues = new ArrayList<>();
        ad.mediationData = new MultiCallback();
        // Revenue goes to the mediation data's listener and, through the container's tracker with
        // both its flags set, to the event logger.
        ad.mediationData.revenueListener = (RevenueListener) revenues::add;
        EventTracker tracker = new EventTracker();
        tracker.initialized = tracker.revenueEnabled = true;
        tracker.eventLogger = (name, params) -> log.add(name + " " + params.getDouble("af_revenue"));
        container.tracker = tracker;
        // Amounts are in millionths: 37_500 becomes 0.0375 and 19_999_999 becomes 19.999999. The
        // 20_000_000 report reaches neither list.
        ad.reportRevenue("USD", 37_500L);
        ad.reportRevenue("USD", 19_999_999L);
        ad.reportRevenue("USD", 20_000_000L);
        assertEquals(Arrays.asList(0.0375f, 19.999999f), revenues);
        assertEquals(Arrays.asList("af_ad_revenue 0.0375", "af_ad_revenue 19.999999"), log);
    }
}
