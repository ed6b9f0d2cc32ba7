package androidx.core.view.inputmethod;

import adapter.BaseAdapter;

/**
 * An AdMob adapter's retry (kind 1 interstitial, 2 rewarded): fetches its ad again.
 */
public final class RetryRunnable implements Runnable {
    public final BaseAdapter adapter;

    public RetryRunnable(BaseAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.destroy(adapter.activity);
    }
}
