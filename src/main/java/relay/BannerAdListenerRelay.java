package relay;

import mediation.FullScreenAdListener;

/**
 * Holds the listener that FullScreenCallbackRelay tells of a banner's full-screen events.
 */
public final class BannerAdListenerRelay {
    public final FullScreenAdListener listener;

    public BannerAdListenerRelay(FullScreenAdListener listener) {
        this.listener = listener;
    }
}
