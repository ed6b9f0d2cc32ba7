package config;

/**
 * A sign-in request: the listener that hears the outcome and the account that signs in.
 */
public final class SignInRequest {
    public final Object listener;
    public final Object account;

    public SignInRequest(Object listener, Object account) {
        this.listener = listener;
        this.account = account;
    }
}
