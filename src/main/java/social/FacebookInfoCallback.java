package social;

import com.facebook.GraphRequest;

import org.json.JSONObject;

import app.login.MultiCallback;

/**
 * Receives the player's profile after a Facebook login; the login counts only once it arrived.
 */
public final class FacebookInfoCallback implements GraphRequest.Callback {
    public final MultiCallback login;

    public FacebookInfoCallback(MultiCallback login) {
        this.login = login;
    }

    @Override
    public void onCompleted(JSONObject user) {
        FacebookHelper helper = (FacebookHelper) login.payload;
        if (user != null) {
            helper.user = user;
        }
        if (helper.listener != null) {
            helper.listener.onReceiveLoginResult(user != null);
        }
    }
}
