package b3;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs task on the main thread every 30 seconds from start() until stop(); a banner's refresh.
 */
public final class Scheduler implements Runnable {
    private static final long INTERVAL_MS = 30_000L;

    public Runnable task;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
        handler.postDelayed(this, INTERVAL_MS);
    }
}
