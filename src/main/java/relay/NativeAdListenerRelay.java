package relay;

import mediation.FullScreenAdListener;

/**
 * Holds the listener that FullScreenCallbackRelay tells of a native ad's full-screen events.
 */
public final class NativeAdListenerRelay {
    public final FullScreenAdListener listener;

    public NativeAdListenerRelay(FullScreenAdListener listener) {
        this.listener = listener;
    }
}
