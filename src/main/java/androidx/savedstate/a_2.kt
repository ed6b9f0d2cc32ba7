/*
 * Routes lifecycle events by kind. Kind 0 hands each event to SavedStateRegistry.a with the
 * registry as target. Any other kind treats the target as a Consumer whose listener map is keyed
 * by lifecycle owner.
 */
package androidx.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import subscriptions.Consumer
import subscriptions.Subscription

class a_2(val target: Any, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> SavedStateRegistry.a(target as SavedStateRegistry, source, event)
            else -> {
                val consumer = target as Consumer<*, *>
                synchronized(consumer.lock) {
                    when (event) {
                        // Every event other than ON_DESTROY returns early, so the owner's
                        // subscriptions stay in place.
                        Lifecycle.Event.ON_DESTROY -> Unit
                        else -> return
                    }
                    // subscriptions bound to a destroyed owner are cancelled and dropped
                    consumer.listeners[source]?.forEach(Subscription::cancel)
                    consumer.listeners.remove(source)
                }
            }
        }
    }

}
