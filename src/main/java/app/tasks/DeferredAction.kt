/*
 * Runs one deferred action chosen by taskType, and each case casts the four untyped slots to the
 * types it needs. The actions are: settle a task's completion, schedule element actions on a view,
 * set a view's pivot, pass a close outcome to a stream or listener, or release a shared resource
 * once it has no references.
 */
package app.tasks

import android.view.View
import channel.Outcome
import channel.Trailers
import channel.ViewUtils
import database.DbError
import database.DbException
import divview.ActionTask
import divview.ActionTracker
import divview.DivView
import expr.Resolver
import model.ElementAction
import model.Transformable
import settings.Settings
import transport.CallState
import transport.HolderEntry
import transport.ListenerWrapper
import transport.Phase
import transport.Resource
import transport.SharedHolder
import transport.StreamBase
import util.TaskHolder

class DeferredAction(val extra: Any?, val target: Any?, val view: Any?, val argument: Any?, val taskType: Int) :
    Runnable {

    /**
     * Takes the same values in another order and maps them onto the primary constructor.
     */
    constructor(target: Any?, view: View?, argument: Any?, extra: Any?, taskType: Int) : this(
        extra,
        target,
        view,
        argument,
        taskType
    )

    override fun run() {
        when (taskType) {
            1 -> {
                val handle = target as TaskHolder
                val error = view as DbError?
                val source = handle.completion
                // A null error completes the task with a null result, and any error fails it with
                // its message wrapped in a DbException.
                if (error != null) {
                    source.setException(DbException("Firebase Database error: " + error.message))
                } else {
                    source.setResult(null)
                }
            }
            2 -> {
                val level = Settings.level

                val tracker = target as ActionTracker
                // The view stops being tracked before its actions are scheduled, and all values of
                // the extra map go into one ActionTask.
                tracker.trackedViews.remove(view as View)

                val state = tracker.handler
                val body = argument as DivView
                body.schedule(
                    ActionTask(
                        (extra as Map<*, ElementAction>).values.toTypedArray(),
                        state,
                        body,
                        view as View
                    )
                )
            }
            3 -> {
                (view as View).let {
                    // Each axis is resolved from the view's size along that axis at the moment
                    // this runs.
                    it.pivotX = ViewUtils.resolvePivot(it, it.width, (argument as Transformable).pivot().x, extra as Resolver)
                    it.pivotY = ViewUtils.resolvePivot(it, it.height, (argument as Transformable).pivot().y, extra as Resolver)
                }
            }
            4 -> {
                (extra as StreamBase).close(target as Outcome, view as Phase, argument as Trailers)
            }
            5 -> {
                (extra as ListenerWrapper).delegate.onClose(target as Outcome, view as Phase, argument as Trailers)
            }
            6 -> {
                (extra as CallState).apply {
                    closed = true
                    listener.onClose(target as Outcome, view as Phase, argument as Trailers)
                }
            }
            else -> {
                // The lock on the holder keeps the reference check, the close and the removal
                // together, and a nonzero refCount leaves everything untouched.
                synchronized(extra as SharedHolder) {
                    if ((target as HolderEntry).refCount != 0) return@synchronized
                    // The finally block removes the resource even when close throws, and it shuts
                    // down and clears the executor once no instances remain.
                    try {
                        (view as Resource).close(argument)
                    } finally {
                        (extra as SharedHolder).run {
                            instances.remove(view as Resource)
                            if (instances.isEmpty()) {
                                executor.shutdown()
                                executor = null
                            }
                        }
                    }
                }
            }
        }
    }
}
