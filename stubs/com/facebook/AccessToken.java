// Stand-in for the Facebook SDK's access token: the token string ({@code g}); {@code n} is the
// expiry date given to tokens that do not expire.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    public static final Date n = new Date(Long.MAX_VALUE);

    public final String g;

    public AccessToken(String token) {
        this.g = token;
    }
}
