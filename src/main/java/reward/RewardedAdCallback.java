package reward;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import adapter.RewardedAdapter;
import logging.Logger;

/**
 * Marks the current showing of a RewardedAdapter as rewarded; the close reports it.
 */
public final class RewardedAdCallback implements OnUserEarnedRewardListener {
    public final RewardedAdapter adapter;

    public RewardedAdCallback(RewardedAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Logger.debug("Adapter-Admob-Rewarded", "onUserEarnedReward()");
        adapter.rewardEarned = true;
    }
}
