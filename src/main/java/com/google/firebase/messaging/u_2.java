package com.google.firebase.messaging;

import android.app.Activity;

/**
 * Holds the running start activity for the menu and for code that needs a context.
 */
public final class u_2 {
    public final Activity e;

    public u_2(Activity e) {
        this.e = e;
    }
}
