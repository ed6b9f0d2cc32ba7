package firestore;

import config.AdConfig;

/**
 * An email and password sign-in under way; its outcome goes to the request's listener.
 */
public final class EmailSignIn {
    public final AdConfig request;

    public EmailSignIn(AdConfig request) {
        this.request = request;
    }
}
