// Stand-in for the Facebook SDK's analytics event (com.facebook.appevents.e): only the event name
// `f` that EventFilter reads.
package com.facebook.appevents;

public class e {
    public final String f;

    public e(String f) {
        this.f = f;
    }
}
