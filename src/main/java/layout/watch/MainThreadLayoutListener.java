/*
 * Global-layout listener that turns each layout pass into a task built from this listener and runs
 * it on the main thread: inline when the caller is already on that thread, otherwise posted to a
 * Handler bound to the main Looper. The Activity is held only weakly.
 */
package layout.watch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MainThreadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap registry = new HashMap<>();

    /**
     * Weak, so a registered listener does not keep a finished Activity from being collected.
     */
    public final WeakReference<Activity> activityRef;
    public final Handler handler;
    public final AtomicBoolean posted;

    public MainThreadLayoutListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.posted = new AtomicBoolean(false);
    }

    public final void dispatchLayoutChanged() {
        androidx.activity.a_2 task = new androidx.activity.a_2(this, 11);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    @Override
    public final void onGlobalLayout() {
        dispatchLayoutChanged();
    }
}
