package com.ivy;

import android.widget.Toast;

import com.google.firebase.messaging.u_2;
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
        u_2 launcher = MainActivity.launcher;
        if (launcher != null) {
            Toast.makeText(launcher.e, message, Toast.LENGTH_SHORT).show();
        }
    }
}
