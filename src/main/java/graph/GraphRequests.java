package graph;

import com.facebook.GraphRequest;

import org.json.JSONArray;

import social.FacebookHelper;
import social.FacebookInfoCallback;

/**
 * The Graph API requests of the Facebook sign-in.
 */
public final class GraphRequests {
    private GraphRequests() {
    }

    public static void requestUserInfo(FacebookInfoCallback callback, String accessToken) {
        new GraphRequest(accessToken, "me", callback).executeAsync();
    }

    /** The friends reach the helper's listener as a JSON list; a failed request gives "[]". */
    public static void requestFriends(FacebookHelper helper, String accessToken) {
        new GraphRequest(accessToken, "me/friends", object -> {
            JSONArray friends = object == null ? null : object.optJSONArray("data");
            if (helper.listener != null) {
                helper.listener.onReceiveFriends(friends == null ? "[]" : friends.toString());
            }
        }).executeAsync();
    }
}
