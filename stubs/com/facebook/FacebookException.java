// Stand-in for the Facebook SDK's exception: a failed Facebook call with its message.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
