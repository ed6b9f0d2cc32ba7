package adapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * AdMob's answer to a RewardedAdapter fetch: keeps the ad and reports ready, or reports the
 * failure ("no-fill" for AdMob's code 3).
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardedAdapter adapter;

    public RewardedLoadCallback(RewardedAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        adapter.rewardedAd = rewardedAd;
        rewardedAd.setFullScreenContentCallback(adapter.fullScreenCallback);
        adapter.notifyReady();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adapter.notifyLoadFailed(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL ? "no-fill" : loadAdError.getMessage());
    }
}
