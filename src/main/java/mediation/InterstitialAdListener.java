package mediation;

/**
 * Holds the listener that FullScreenCallbackRelay tells of an interstitial's full-screen events.
 */
public final class InterstitialAdListener {
    public final FullScreenAdListener listener;

    public InterstitialAdListener(FullScreenAdListener listener) {
        this.listener = listener;
    }
}
