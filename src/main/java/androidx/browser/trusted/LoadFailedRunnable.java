package androidx.browser.trusted;

import adapter.AdCallbackRunnable;
import adapter.BaseAdapter;
import logging.Logger;

/**
 * Runnable an adapter posts to the main thread. Kind 4: its load failed with cause; the adapter
 * takes status 3 (load failed) and lastError, then its listener and container hear the failure.
 */
public final class LoadFailedRunnable implements Runnable {
    public final BaseAdapter adapter;
    public final String cause;

    public LoadFailedRunnable(int kind, BaseAdapter adapter, String cause) {
        this.adapter = adapter;
        this.cause = cause;
    }

    @Override
    public void run() {
        Logger.info("Adapter", "%s Load failed: %s", adapter.name, cause);
        adapter.status = 3;
        adapter.lastError = cause;
        new AdCallbackRunnable(adapter, 2).run();
    }
}
