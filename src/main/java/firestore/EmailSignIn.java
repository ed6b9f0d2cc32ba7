package firestore;

import config.SignInRequest;

/**
 * An email and password sign-in under way; its outcome goes to the request's listener.
 */
public final class EmailSignIn {
    public final SignInRequest request;

    public EmailSignIn(SignInRequest request) {
        this.request = request;
    }
}
