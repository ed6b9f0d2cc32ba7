package container;

import adapter.BaseAdapter;
import ads.AdEventListener;
import ads.analytics.EventTracker;
import logging.Logger;

/**
 * Holds the tracker of one ad format's adapters and passes their events on to its AdEventListener.
 */
public class AdContainer {
    public EventTracker tracker;
    public AdEventListener eventListener;

    /** An adapter's fetch has started. */
    public void trigger() {
        if (eventListener != null) {
            eventListener.onRequestStarted();
        }
    }

    /** An adapter was asked to show its ad. */
    public void onShowRequested() {
        Logger.debug("AdContainer", "show requested");
    }

    public void onLoadSuccess() {
        Logger.debug("AdContainer", "load success");
    }

    public void onAdLoaded(BaseAdapter adapter) {
        if (eventListener != null) {
            eventListener.onAdLoaded(adapter);
        }
    }

    public void onAdFailed(BaseAdapter adapter) {
        if (eventListener == null) {
            return;
        }
        // Status 5 follows a failed show; other failures are failed loads.
        if (adapter.status == 5) {
            eventListener.onShowFailed();
        } else {
            eventListener.onLoadFailed();
        }
    }

    public void onAdapterTimeout() {
        if (eventListener != null) {
            eventListener.onLoadFailed();
        }
    }

    public void onAdShown(BaseAdapter adapter) {
        if (eventListener != null) {
            eventListener.onAdDisplayed(adapter);
        }
    }

    public void onAdClicked(BaseAdapter adapter) {
        if (eventListener != null) {
            eventListener.onAdClicked(adapter);
        }
    }

    public void onAdClosed(BaseAdapter adapter, boolean rewarded) {
        if (eventListener != null) {
            eventListener.onAdClosed(adapter, rewarded);
        }
    }
}
