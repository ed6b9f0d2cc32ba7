package mediation;

/**
 * The host's listener for one full-screen, banner or native ad that FullScreenCallbackRelay
 * forwards AdMob's full-screen callbacks to.
 */
public interface FullScreenAdListener {
    void onAdOpened();

    void onAdImpression();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);
}
