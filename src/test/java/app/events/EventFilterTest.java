/*
 * Checks that EventFilter drops app events whose names are blocked, but only while filtering is
 * enabled. Both settings are static, so reset restores them after each test.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import com.facebook.appevents.AppEvent;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

public class EventFilterTest {
    @After
    public void reset() {
        EventFilter.enabled = false;
        EventFilter.blockedEvents.clear();
    }

    @Test
    public void dropsBlockedEventsOnlyWhenEnabled() {
        EventFilter.blockedEvents.add("spam");
        ArrayList<AppEvent> events = new ArrayList<>(Arrays.asList(new AppEvent("spam"), new AppEvent("level_up"), new AppEvent("spam")));
        // Filtering is disabled here, so all three events stay, blocked or not.
        EventFilter.filterBlockedEvents(events);
        assertEquals(3, events.size());
        EventFilter.enabled = true;
        // Filtering is enabled here, so both "spam" entries are removed from the list in place,
        // duplicates included, leaving only level_up.
        EventFilter.filterBlockedEvents(events);
        assertEquals(1, events.size());
        assertEquals("level_up", events.get(0).getName());
    }
}
