/*
 * Delivers one adapter event, picked by an integer code, to the adapter's listener, its container
 * and any session waiting on it. Code 0 sets the adapter's status to 2, hands the adapter to its
 * session under the session lock and signals one waiter, then tells the container. For codes 1, 2
 * and the default, the container is told only after a listener exists, so with no listener the
 * container hears nothing either.
 */
package adapter;

import container.AdContainer;

import session.AdSession;

import logging.Logger;

public final class AdCallbackRunnable implements Runnable {

    /**
     * Any value other than 0 to 3, such as 4 or -1, falls to the default branch and is treated as
     * shown.
     */
    public final int action;
    public final BaseAdapter ad;

    public AdCallbackRunnable(BaseAdapter adapter, int action) {
        this.action = action;
        this.ad = adapter;
    }

    @Override
    public final void run() {
        AdapterListener adapterListener;
        // 0: load finished, 1: loaded, 2: failed, 3: clicked, anything else: shown
        switch (action) {
            case 0:
                BaseAdapter adapter = this.ad;
                // Written before the session lock is taken, so a thread woken by the signal sees
                // the new status once it reacquires that lock.
                adapter.status = 2;
                Logger.info("Adapter", "%s Load success", adapter.name);
                AdSession session = adapter.adSession;
                if (session != null) {
                    Logger.debug("AdSelector", "Great, " + session.type.name() + adapter.name + " notify loaded success");
                    // The adapter is stored and the signal sent while holding the lock that the
                    // waiter uses with this condition; signal wakes at most one waiting thread.
                    session.lock.lock();
                    try {
                        session.adapter = adapter;
                        session.condition.signal();
                    } finally {
                        session.lock.unlock();
                    }
                } else {
                    Logger.warn("Adapter", "%s has no fetchCallback", adapter.name);
                }
                AdContainer adContainer = adapter.adContainer;
                if (adContainer != null) {
                    // The container is told of success whether or not a session was found.
                    adContainer.onLoadSuccess();
                    return;
                }
                return;
            case 1:
                adapterListener = this.ad.listener;
                // Unlike the failure and shown branches, a missing listener here returns with no
                // warning logged, and the container is skipped too.
                if (adapterListener != null) {
                    adapterListener.onAdLoaded(this.ad);
                    AdContainer loadedContainer = this.ad.adContainer;
                    if (loadedContainer != null) {
                        loadedContainer.onAdLoaded(this.ad);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                adapterListener = this.ad.listener;
                if (adapterListener != null) {
                    // The listener receives only the ad type, while the container receives the
                    // whole adapter.
                    adapterListener.onAdFailed(this.ad.adType);
                    AdContainer failedContainer = this.ad.adContainer;
                    if (failedContainer != null) {
                        failedContainer.onAdFailed(this.ad);
                        return;
                    }
                    return;
                }
                Logger.warn("Adapter", "%s Got callback from ad provider but no listener is registered. Doing nothing", this.ad.name);
                return;
            case 3:
                // AdapterListener has no click callback; only the container hears a click.
                if (this.ad.adContainer != null) {
                    this.ad.adContainer.onAdClicked(this.ad);
                }
                return;
            default:
                adapterListener = this.ad.listener;
                if (adapterListener != null) {
                    adapterListener.onAdShown(this.ad);
                    AdContainer shownContainer = this.ad.adContainer;
                    if (shownContainer != null) {
                        shownContainer.onAdShown(this.ad);
                        return;
                    }
                    return;
                }
                Logger.warn("Adapter", "%s Got callback from ad provider but no listener is registered. Doing nothing", this.ad.name);
                return;
        }
    }
}
