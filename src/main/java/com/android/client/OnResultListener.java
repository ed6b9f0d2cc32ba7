package com.android.client;

/**
 * Outcome of a request without a value: success or error.
 */
public interface OnResultListener {

    void onSuccess();

    void onError();
}
