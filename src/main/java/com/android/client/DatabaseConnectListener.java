package com.android.client;

/**
 * Outcome of signing in to the game's cloud database: success, or an error code and message.
 */
public interface DatabaseConnectListener {

    void onSuccess();

    void onFail(String code, String message);
}
