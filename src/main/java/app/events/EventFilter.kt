package app.events

import com.facebook.appevents.e

object EventFilter {
    @JvmField
    var enabled = false

    @JvmField
    val blockedEvents = HashSet<String>()

    @JvmField
    val pendingEvents = ArrayList<e>()

    @JvmStatic
    fun filterBlockedEvents(events: ArrayList<e>) {
        // When disabled, the list is left untouched, including entries that would be blocked.
        if (!enabled) return

        // The iterator is used so entries can be removed while walking the list.
        val it = events.iterator()
        while (it.hasNext()) {
            if (blockedEvents.contains(it.next().f)) {
                it.remove()
            }
        }
    }
}
