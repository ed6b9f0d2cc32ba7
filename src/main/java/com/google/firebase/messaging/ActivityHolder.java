package com.google.firebase.messaging;

import android.app.Activity;

/**
 * Holds the running start activity for the menu and for code that needs a context.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
