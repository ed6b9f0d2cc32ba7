package events;

/**
 * A subscription that is ended with close(); NONE stands for no subscription.
 */
public interface Subscription {
    Subscription NONE = () -> {
    };

    void close();
}
