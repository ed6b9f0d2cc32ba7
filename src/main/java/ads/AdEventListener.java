/*
 * Base for reporting one ad format's events: each event has an abstract hook for a subclass to
 * fill in, and the reports go through the tracker given at construction.
 */
package ads;

import adapter.BaseAdapter;
import ads.analytics.EventTracker;

/**
 * Hears one ad format's events from its AdContainer and reports them through the tracker.
 */
public abstract class AdEventListener {
    public final EventTracker tracker;

    public AdEventListener(EventTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Hooks without an adapter cover the request, the failures and pause and resume; the others
     * name the adapter involved.
     */
    public abstract void onRequestStarted();

    public abstract void onAdLoaded(BaseAdapter adapter);

    public abstract void onLoadFailed();

    public abstract void onAdDisplayed(BaseAdapter adapter);

    public abstract void onShowFailed();

    public abstract void onAdClicked(BaseAdapter adapter);

    public abstract void onAdClosed(BaseAdapter adapter, boolean rewarded);

    public abstract void onPaused();

    public abstract void onResumed();
}
