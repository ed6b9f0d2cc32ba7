/*
 * Forwards Google Mobile Ads full-screen content callbacks to one target object fixed at
 * construction, and the integer type decides how that target is cast. Types 0 and 1 drive the
 * interstitial and rewarded adapters through their notify methods and log each event. Types 2 to 5
 * call the superclass method and then forward to the listener field of interstitial, rewarded,
 * banner and native listener relays. Each adapter builds one relay pointing at itself. The type
 * must match the target's class, or the cast throws ClassCastException when an event arrives.
 */
package adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.Logger;

import mediation.InterstitialAdListener;
import mediation.RewardedAdListener;

import relay.BannerAdListenerRelay;
import relay.NativeAdListenerRelay;

public final class FullScreenCallbackRelay extends FullScreenContentCallback {

    // selects which kind of target the callbacks are forwarded to
    public final int type;
    /**
     * Stored as Object and cast inside every callback, so a type that does not match this object
     * only fails when the first event is delivered.
     */
    public final Object target;

    public FullScreenCallbackRelay(Object target, int type) {
        this.type   = type;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Any type outside 0 to 4, including values above 5, is treated here as a native relay
        // target.
        switch (this.type) {
            case 0:
                Logger.debug("Adapter-Admob-Interstitial", "onAdDismissedFullScreenContent");
                ((InterstitialAdapter) this.target).notifyClosed(false);
                return;

            case 1:
                Logger.debug("Adapter-Admob-Rewarded", "onRewardedAdClosed()");
                RewardedAdapter rewardedAdapter = (RewardedAdapter) this.target;
                // Passes on the reward flag the adapter holds at dismissal. RewardedAdapter.show()
                // clears that flag before each showing, so the value covers only the current
                // showing.
                rewardedAdapter.notifyClosed(rewardedAdapter.rewardEarned);
                return;

            case 2:
                // Listener-target branches call the superclass method before forwarding, while the
                // adapter-target branches above skip it.
                super.onAdDismissedFullScreenContent();
                ((InterstitialAdListener) this.target).listener.onAdClosed();
                return;

            case 3:
                super.onAdDismissedFullScreenContent();
                ((RewardedAdListener) this.target).listener.onAdClosed();
                return;

            case 4:
                super.onAdDismissedFullScreenContent();
                ((BannerAdListenerRelay) this.target).listener.onAdClosed();
                return;

            default:
                super.onAdDismissedFullScreenContent();
                ((NativeAdListenerRelay) this.target).listener.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.type) {
            case 0:
                Logger.debug("Adapter-Admob-Interstitial", "onAdFailedToShowFullScreenContent, adError: " + adError.toString());
                InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.target;
                interstitialAdapter.notifyShowFailed();
                // Dropping the ad after a failed show makes the next show report show failure
                // rather than retry the same object.
                interstitialAdapter.interstitialAd = null;
                return;

            case 1:
                Logger.debug("Adapter-Admob-Rewarded", "onAdFailedToShowFullScreenContent()");
                ((RewardedAdapter) this.target).notifyShowFailed();
                return;

            case 2:
                super.onAdFailedToShowFullScreenContent(adError);
                ((InterstitialAdListener) this.target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;

            case 3:
                super.onAdFailedToShowFullScreenContent(adError);
                ((RewardedAdListener) this.target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;

            case 4:
                super.onAdFailedToShowFullScreenContent(adError);
                ((BannerAdListenerRelay) this.target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;

            default:
                super.onAdFailedToShowFullScreenContent(adError);
                ((NativeAdListenerRelay) this.target).listener.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        // Adapters get no impression event here. Type 1 returns without calling super, and type 0
        // falls to the default branch, which only calls super.
        switch (this.type) {
            case 1:
                return;

            case 2:
                super.onAdImpression();
                ((InterstitialAdListener) this.target).listener.onAdImpression();
                return;

            case 3:
                super.onAdImpression();
                ((RewardedAdListener) this.target).listener.onAdImpression();
                return;

            case 4:
                super.onAdImpression();
                ((BannerAdListenerRelay) this.target).listener.onAdImpression();
                return;

            case 5:
                super.onAdImpression();
                ((NativeAdListenerRelay) this.target).listener.onAdImpression();
                return;

            default:
                super.onAdImpression();
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        // Adapter targets (0, 1) report through notifyClicked; listener targets call super first,
        // then forward. Unknown types above 5 only call super.
        switch (this.type) {
            case 4:
                super.onAdClicked();
                ((BannerAdListenerRelay) this.target).listener.onAdClicked();
                return;

            case 0:
            case 1:
                ((BaseAdapter) this.target).notifyClicked();
                return;

            case 2:
                super.onAdClicked();
                ((InterstitialAdListener) this.target).listener.onAdClicked();
                return;

            case 3:
                super.onAdClicked();
                ((RewardedAdListener) this.target).listener.onAdClicked();
                return;

            case 5:
                super.onAdClicked();
                ((NativeAdListenerRelay) this.target).listener.onAdClicked();
                return;

            default:
                super.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.type) {
            case 0:
                Logger.debug("Adapter-Admob-Interstitial", "onAdShowedFullScreenContent");
                InterstitialAdapter interstitialAdapter = (InterstitialAdapter) this.target;
                interstitialAdapter.notifyShown();
                // Clearing the reference after a successful show makes a second show() report
                // failure until another ad is stored; the failed-show path does the same.
                interstitialAdapter.interstitialAd = null;
                return;

            case 1:
                Logger.debug("Adapter-Admob-Rewarded", "onAdShowSuccess()");
                ((RewardedAdapter) this.target).notifyShown();
                return;

            case 2:
                super.onAdShowedFullScreenContent();
                ((InterstitialAdListener) this.target).listener.onAdOpened();
                return;

            case 3:
                super.onAdShowedFullScreenContent();
                ((RewardedAdListener) this.target).listener.onAdOpened();
                return;

            case 4:
                super.onAdShowedFullScreenContent();
                ((BannerAdListenerRelay) this.target).listener.onAdOpened();
                return;

            default:
                super.onAdShowedFullScreenContent();
                ((NativeAdListenerRelay) this.target).listener.onAdOpened();
                return;
        }
    }
}
