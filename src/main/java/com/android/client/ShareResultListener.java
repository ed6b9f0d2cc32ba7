package com.android.client;

/**
 * Told how a share went: started with its label, or failed with a message.
 */
public interface ShareResultListener {

    void onSuccess(String label);

    void onError(String message);
}
