package com.android.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * The app's own calls on the Android host.
 */
public final class AndroidSdk {

    private AndroidSdk() {
    }

    /**
     * Shares a link through the system's share sheet: the label is the subject and the sheet's
     * title, the text (if any) goes before the link.
     */
    public static void performShare(Activity activity, String label, String shareUrl, String text, ShareResultListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, label);
        send.putExtra(Intent.EXTRA_TEXT, text == null ? shareUrl : text + " " + shareUrl);
        try {
            activity.startActivity(Intent.createChooser(send, label));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(label);
        }
    }
}
