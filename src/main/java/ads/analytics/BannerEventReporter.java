/*
 * Reports banner clicks and displays to the shared EventTracker, and ignores every other ad
 * lifecycle callback. Both reported callbacks build the same Bundle from the adapter that owns the
 * ad: its string extras, its provider name, the milliseconds since its last load, and its
 * placement. They then log that Bundle under "banner_clicked" or "banner_displayed". The tracker
 * comes from the AdEventListener superclass.
 */
package ads.analytics;

import android.os.Bundle;

import adapter.BaseAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ads.AdEventListener;

public final class BannerEventReporter extends AdEventListener {
    public BannerEventReporter(EventTracker tracker) {
        super(tracker);
    }

    @Override
    public final void onRequestStarted() {
    }

    @Override
    public final void onAdClosed(BaseAdapter adapter, boolean rewarded) {
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onAdClicked(BaseAdapter adOwner) {
        // The extras are copied first, so an extra with the key provider, loadtimems or placement
        // is overwritten by the fixed fields set below.
        Bundle bundle = new Bundle();
        HashMap map = adOwner.extras;
        if (map != null && map.size() != 0) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Entries whose key or value is null are skipped, because Bundle.putString is only
                // called for pairs that are both present.
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        String name = adOwner.name;
        if (name != null) {
            bundle.putString("provider", name);
        }
        // Elapsed time uses the wall clock: an adapter whose lastLoadTime is 1000 and that is
        // clicked at 4500 gives loadtimems 3500.
        bundle.putLong("loadtimems", System.currentTimeMillis() - adOwner.lastLoadTime);
        String placement = adOwner.getPlacement();
        if (placement != null) {
            bundle.putString("placement", placement);
        }
        this.tracker.logEvent("banner_clicked", bundle);
    }

    @Override
    public final void onShowFailed() {
    }

    @Override
    public final void onAdLoaded(BaseAdapter adOwner) {
    }

    @Override
    public final void onAdDisplayed(BaseAdapter adOwner) {
        // Builds exactly the same Bundle as onAdClicked. Only the event name differs, so a change
        // to one should be mirrored in the other.
        Bundle bundle = new Bundle();
        HashMap map = adOwner.extras;
        if (map != null && map.size() != 0) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        String name = adOwner.name;
        if (name != null) {
            bundle.putString("provider", name);
        }
        bundle.putLong("loadtimems", System.currentTimeMillis() - adOwner.lastLoadTime);
        String placement = adOwner.getPlacement();
        if (placement != null) {
            bundle.putString("placement", placement);
        }
        this.tracker.logEvent("banner_displayed", bundle);
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }
}
