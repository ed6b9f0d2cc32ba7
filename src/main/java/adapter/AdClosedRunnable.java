package adapter;

import container.AdContainer;

/**
 * Tells the listener and the container, on the main thread, that an adapter's ad was closed.
 */
public final class AdClosedRunnable implements Runnable {
    public final BaseAdapter ad;
    public final boolean rewarded;

    public AdClosedRunnable(int kind, BaseAdapter ad, boolean rewarded) {
        this.ad = ad;
        this.rewarded = rewarded;
    }

    @Override
    public void run() {
        AdapterListener listener = ad.listener;
        if (listener != null) {
            listener.onAdClosed(ad, rewarded);
        }
        AdContainer adContainer = ad.adContainer;
        if (adContainer != null) {
            adContainer.onAdClosed(ad, rewarded);
        }
    }
}
