package com.ivy;

import android.widget.Toast;

import com.google.firebase.messaging.ActivityHolder;
import com.sherdle.universal.MainActivity;

/**
 * The app's own SDK layer: the calls that its ad, billing and sign-in code makes on the host.
 */
public final class IvySdk {
    private IvySdk() {
    }

    /** Hands an in-app message trigger on to the in-app messaging service. */
    public static void triggerInAppMessage(String eventName) {
        com.google.firebase.inappmessaging.FirebaseInAppMessaging.getInstance().triggerEvent(eventName);
    }

    /** Shows the message as a short toast over the running start activity, if one runs. */
    public static void showToast(String message) {
        ActivityHolder activityHolder = MainActivity.activityHolder;
        if (activityHolder != null) {
            Toast.makeText(activityHolder.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
