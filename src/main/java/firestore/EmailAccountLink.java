package firestore;

import config.SignInRequest;

/**
 * An email and password account link under way; its outcome goes to the request's listener.
 */
public final class EmailAccountLink {
    public final SignInRequest request;

    public EmailAccountLink(SignInRequest request) {
        this.request = request;
    }
}
