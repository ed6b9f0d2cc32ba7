package subscribers;

import java.util.ArrayList;
import java.util.List;

import events.Subscription;

/**
 * Holds subscriptions so that they can be closed together.
 */
public class SubscriptionHolder {
    public final List<Subscription> subscriptions = new ArrayList<>();
}
