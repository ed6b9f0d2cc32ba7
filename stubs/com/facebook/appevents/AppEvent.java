// Stand-in for the Facebook SDK's analytics event: only the event name that EventFilter reads.
package com.facebook.appevents;

public class AppEvent {
    private final String name;

    public AppEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
