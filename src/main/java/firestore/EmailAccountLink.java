package firestore;

import config.AdConfig;

/**
 * An email and password account link under way; its outcome goes to the request's listener.
 */
public final class EmailAccountLink {
    public final AdConfig request;

    public EmailAccountLink(AdConfig request) {
        this.request = request;
    }
}
