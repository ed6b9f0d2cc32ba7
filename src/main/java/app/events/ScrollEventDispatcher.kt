/*
 * Builds one event from the last pending entry of the listeners object and hands it, with this
 * dispatcher's type and offset range, to every registered update listener.
 */
package app.events

import callbacks.UpdateListener
import dispatch.EventHandler
import events.Entry
import events.Listeners
import java.util.ArrayList

class ScrollEventDispatcher(
    val eventType: Int,
    val startOffset: Long,
    val endOffset: Long,
) : EventHandler {

    override fun onEvent(listeners: Any) {
        listeners as Listeners
        // lastOrNull yields null when nothing is pending, so eventFor then receives a null entry.
        val event = listeners.eventFor((listeners.pending.items as ArrayList<*>).lastOrNull() as Entry?)
        listeners.registered.forEach { listener ->
            (listener as UpdateListener).onUpdate(event, eventType, startOffset, endOffset)
        }
    }
}
