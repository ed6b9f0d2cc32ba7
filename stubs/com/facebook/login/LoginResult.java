// Stand-in for the Facebook SDK's login result: the token the login granted.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "LoginResult(token=" + accessToken.getToken() + ")";
    }
}
