package adapter;

import container.AdContainer;

/**
 * Tells the listener and the container, on the main thread, that an adapter's ad was closed.
 */
public final class AdClosedRunnable implements Runnable {
    public final BaseAdapter ad;
    public final boolean expired;

    public AdClosedRunnable(int kind, BaseAdapter ad, boolean expired) {
        this.ad = ad;
        this.expired = expired;
    }

    @Override
    public void run() {
        AdapterListener listener = ad.listener;
        if (listener != null) {
            listener.onAdClosed(ad, expired);
        }
        AdContainer adContainer = ad.adContainer;
        if (adContainer != null) {
            adContainer.onAdClosed(ad, expired);
        }
    }
}
