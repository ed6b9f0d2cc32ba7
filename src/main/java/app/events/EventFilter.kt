/*
 * Holds a global switch and a set of blocked event names, used to drop matching events from a
 * caller's list in place.
 */
package app.events

import com.facebook.appevents.AppEvent

object EventFilter {
    @JvmField
    var enabled = false

    @JvmField
    val blockedEvents = HashSet<String>()

    @JvmField
    val pendingEvents = ArrayList<AppEvent>()

    @JvmStatic
    fun filterBlockedEvents(events: ArrayList<AppEvent>) {
        if (!enabled) return

        // An explicit iterator lets elements be removed during the walk without a
        // ConcurrentModificationException. Names are matched exactly.
        val it = events.iterator()
        while (it.hasNext()) {
            if (blockedEvents.contains(it.next().name)) {
                it.remove()
            }
        }
    }
}
