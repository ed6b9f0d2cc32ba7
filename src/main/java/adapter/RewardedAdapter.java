/*
 * Loads and shows a Google Mobile Ads rewarded ad for one placement, pairing a full-screen relay
 * of type 1 with a reward callback. destroy initializes the shared AdmobInitializer and starts a
 * load, or reports an invalid placement. show resets the reward flag and displays the held ad with
 * the reward callback attached. On dismissal the relay passes rewardEarned to notifyClosed, so the
 * flag must be reset for each showing.
 */
package adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import logging.Logger;

import ads.AdFormat;

import reward.RewardedAdCallback;

public final class RewardedAdapter extends DefaultAdapter {

    public RewardedAd rewardedAd = null;
    /**
     * Read by FullScreenCallbackRelay at dismissal and handed to notifyClosed; show() sets it to
     * false first.
     */
    public boolean rewardEarned;

    public final FullScreenCallbackRelay fullScreenCallback = new FullScreenCallbackRelay(this, 1);
    public final RewardedAdCallback rewardCallback = new RewardedAdCallback(this, 3);
    public final androidx.core.view.inputmethod.RetryRunnable retryTask = new androidx.core.view.inputmethod.RetryRunnable(this, 2);

    public RewardedAdapter(Context context, String placement) {
        super(context, placement, AdFormat.REWARDED);
    }

    @Override
    public final String getPlacement() {
        return ((RewardedPlacementConfig) this.getConfig()).placement;
    }

    @Override
    public final AdConfig createConfig() {
        return new RewardedPlacementConfig();
    }

    @Override
    public final void destroy(Activity activity) {
        Logger.debug("Adapter-Admob-Rewarded", "fetch()");

        synchronized (AdmobInitializer.class) {  }

        AdmobInitializer.instance.initialize(activity);

        try {
            String placement = this.getPlacement();
            if (placement == null || "".equals(placement)) {
                this.notifyLoadFailed("INVALID");
                return;
            }
            
            RewardedAd.load(activity, placement, new AdRequest.Builder().build(), new RewardedLoadCallback(this, 0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void show(Activity activity) {
        Logger.debug("Adapter-Admob-Rewarded", "show()");

        // Cleared before the null check, so the flag is false even when the show fails at once.
        this.rewardEarned = false;
        if (this.rewardedAd != null) {
            this.rewardedAd.show(activity, this.rewardCallback);
            return;
        }
        this.notifyShowFailed();
    }
}
