package adapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob's answer to an InterstitialAdapter fetch: keeps the ad and reports ready, or reports the
 * failure ("no-fill" for AdMob's code 3).
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdapter adapter;

    public InterstitialLoadCallback(InterstitialAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        adapter.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(adapter.fullScreenCallback);
        adapter.notifyReady();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adapter.notifyLoadFailed(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL ? "no-fill" : loadAdError.getMessage());
    }
}
