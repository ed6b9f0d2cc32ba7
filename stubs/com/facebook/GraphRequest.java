// Stand-in for the Facebook SDK's Graph API request. No Facebook server is reachable here, so a
// request completes on the main thread with no object, as a failed request does.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {

    public interface Callback {
        void onCompleted(JSONObject object);
    }

    private final Callback callback;

    public GraphRequest(String accessToken, String path, Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null));
    }
}
