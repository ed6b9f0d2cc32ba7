package banner;

/**
 * The host's listener for one banner request, told of AdMob's banner callbacks by
 * AdListenerWrapper.
 */
public interface BannerAdCallback {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdImpression();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
