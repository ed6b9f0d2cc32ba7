// Stand-in for Firebase In-App Messaging: keeps the events that were triggered, in order, instead of
// showing a campaign's message.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    public final List<String> triggeredEvents = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        triggeredEvents.add(eventName);
    }
}
