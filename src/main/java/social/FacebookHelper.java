package social;

import com.facebook.AccessToken;
import com.facebook.ProfileManager;

import graph.GraphRequests;

import session.AccessTokens;

/**
 * The player's Facebook sign-in: the listener that hears its outcome and the signed-in profile.
 */
public final class FacebookHelper {
    public final FriendsLoginListener listener;
    public Object user;

    public FacebookHelper(FriendsLoginListener listener) {
        this.listener = listener;
    }

    /** Takes the profile Facebook already holds as the signed-in user. */
    public void onAlreadySignedIn() {
        this.user = ProfileManager.Companion.getInstance().getCurrentProfile();
    }

    /** Asks for the player's friends when a token is held; returns whether it asked. */
    public boolean requestFriends() {
        AccessToken token = AccessTokens.getCurrent();
        if (token == null) {
            return false;
        }
        GraphRequests.requestFriends(this, token.getToken());
        return true;
    }
}
