package session;

import com.facebook.AccessToken;

/**
 * The Facebook access token of the signed-in player, null when nobody is signed in.
 */
public final class AccessTokens {
    private static AccessToken current;

    private AccessTokens() {
    }

    public static AccessToken getCurrent() {
        return current;
    }

    public static void setCurrent(AccessToken token) {
        current = token;
    }
}
