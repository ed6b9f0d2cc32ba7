package mediation;

/**
 * Holds the listener that FullScreenCallbackRelay tells of a rewarded ad's full-screen events.
 */
public final class RewardedAdListener {
    public final FullScreenAdListener listener;

    public RewardedAdListener(FullScreenAdListener listener) {
        this.listener = listener;
    }
}
