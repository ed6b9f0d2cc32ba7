/*
 * Receives a user id signature and a login success flag.
 */
package social;

public interface FriendsLoginListener {

    void onReceiveFriends(String userIdSignature);

    void onReceiveLoginResult(boolean success);
}
