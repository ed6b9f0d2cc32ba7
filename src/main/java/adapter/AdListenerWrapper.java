/*
 * Routes Google Mobile Ads banner events to one of three receivers chosen by kind. Kind 0 drives
 * an AdmobBannerAdapter through its notify methods and logs each event. Kind 1 forwards each event
 * to a banner.BannerRequest callback, and any other kind forwards it to a
 * smartbanner.SmartBannerRequest callback, in both cases after calling the AdListener super
 * method. On a load failure, kind 0 turns the error code into a cause string, while the other
 * kinds first detach the AdView from its container and then pass on the raw code and message.
 */
package adapter;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import logging.Logger;

public final class AdListenerWrapper extends AdListener {
    /**
     * Selects the receiver type: 0 for an AdmobBannerAdapter, 1 for a banner.BannerRequest, and
     * anything else for a smartbanner.SmartBannerRequest. The target must be of the matching type,
     * or the casts in every callback throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public AdListenerWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0:
                // Kind 0 skips the super call and reports the click through the adapter, which
                // also re-checks its skip thresholds.
                Logger.info("Admob-Banner", "onAdClicked()");
                ((AdmobBannerAdapter) this.target).notifyClicked();
                return;
            case 1:
                super.onAdClicked();
                ((banner.BannerRequest) this.target).callback.onAdClicked();
                return;
            default:
                super.onAdClicked();
                ((smartbanner.SmartBannerRequest) this.target).callback.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.kind) {
            case 0:
                Logger.info("Admob-Banner", "onAdClosed()");
                ((AdmobBannerAdapter) this.target).notifyClosed(false);
                return;
            case 1:
                super.onAdClosed();
                ((banner.BannerRequest) this.target).callback.onAdClosed();
                return;
            default:
                super.onAdClosed();
                ((smartbanner.SmartBannerRequest) this.target).callback.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                int code = loadAdError.getCode();
                Logger.error("Admob-Banner", "errorCode: %s", Integer.valueOf(code));
                String cause;
                // Example: an ERROR_CODE_NO_FILL code yields "no-fill", the one cause that
                // notifyLoadFailed compares against; any code not listed here falls through to the
                // last branch.
                if (code == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    cause = "internal_error";
                } else if (code == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    cause = "invalid_request";
                } else if (code == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    cause = "network_error";
                } else if (code == AdRequest.ERROR_CODE_NO_FILL) {
                    cause = "no-fill";
                } else {
                    cause = "unknow";
                }
                ((AdmobBannerAdapter) this.target).notifyLoadFailed(cause);
                return;
            case 1:
                super.onAdFailedToLoad(loadAdError);
                banner.BannerRequest request = (banner.BannerRequest) this.target;
                banner.BannerHolder holder = request.holder;
                ViewGroup viewGroup = holder.container;
                // The AdView is removed only when both the container and the view are non-null, so
                // the failed view is taken out of the layout before the request's callback is
                // told.
                if (viewGroup != null) {
                    AdView adView = holder.adView;
                    if (adView != null) {
                        viewGroup.removeView(adView);
                    }
                }
                request.callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            default:
                super.onAdFailedToLoad(loadAdError);
                smartbanner.SmartBannerRequest smartRequest = (smartbanner.SmartBannerRequest) this.target;
                smartbanner.SmartBannerHolder smartHolder = smartRequest.holder;
                ViewGroup smartViewGroup = smartHolder.container;
                if (smartViewGroup != null) {
                    AdView smartAdView = smartHolder.adView;
                    if (smartAdView != null) {
                        smartViewGroup.removeView(smartAdView);
                    }
                }
                smartRequest.callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0:
                // Impressions are not reported for kind 0.
                break;
            case 1:
                super.onAdImpression();
                ((banner.BannerRequest) this.target).callback.onAdImpression();
                break;
            default:
                super.onAdImpression();
                ((smartbanner.SmartBannerRequest) this.target).callback.onAdImpression();
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.kind) {
            case 0:
                Logger.info("Admob-Banner", "onAdLoaded()");
                ((AdmobBannerAdapter) this.target).notifyReady();
                return;
            case 1:
                super.onAdLoaded();
                ((banner.BannerRequest) this.target).callback.onAdLoaded();
                return;
            default:
                super.onAdLoaded();
                ((smartbanner.SmartBannerRequest) this.target).callback.onAdLoaded();
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            case 0:
                Logger.info("Admob-Banner", "onAdOpened()");
                ((AdmobBannerAdapter) this.target).notifyShown();
                return;
            case 1:
                super.onAdOpened();
                ((banner.BannerRequest) this.target).callback.onAdOpened();
                return;
            default:
                super.onAdOpened();
                ((smartbanner.SmartBannerRequest) this.target).callback.onAdOpened();
                return;
        }
    }
}
