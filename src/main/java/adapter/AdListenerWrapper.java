package adapter;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import logging.Logger;

/**
 * One AdMob listener with three uses chosen by kind: 0 drives an AdmobBannerAdapter, 1 a
 * BannerRequest, anything else a SmartBannerRequest. The target must match kind or the cast
 * throws.
 */
public final class AdListenerWrapper extends AdListener {
    public final int kind;
    public final Object target;

    public AdListenerWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Kind 0 does not call super; it forwards to the adapter's notify methods.
                Logger.info("Admob-Banner", "onAdClicked()");
                ((AdmobBannerAdapter) obj).notifyClicked();
                return;
            case 1:
                super.onAdClicked();
                ((banner.BannerRequest) obj).callback.onAdClicked();
                return;
            default:
                super.onAdClicked();
                ((smartbanner.SmartBannerRequest) obj).callback.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Logger.info("Admob-Banner", "onAdClosed()");
                ((AdmobBannerAdapter) obj).notifyClosed(false);
                return;
            case 1:
                super.onAdClosed();
                ((banner.BannerRequest) obj).callback.onAdClosed();
                return;
            default:
                super.onAdClosed();
                ((smartbanner.SmartBannerRequest) obj).callback.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                int code = loadAdError.getCode();
                Logger.error("Admob-Banner", "errorCode: %s", Integer.valueOf(code));
                String str;
                // AdMob error codes 0 to 3 map to cause strings; "no-fill" matches the check in
                // notifyLoadFailed. Any other code becomes "unknow".
                if (code == 0) {
                    str = "internal_error";
                } else if (code == 1) {
                    str = "invalid_request";
                } else if (code == 2) {
                    str = "network_error";
                } else if (code == 3) {
                    str = "no-fill";
                } else {
                    str = "unknow";
                }
                ((AdmobBannerAdapter) obj).notifyLoadFailed(str);
                return;
            case 1:
                super.onAdFailedToLoad(loadAdError);
                // On failure the AdView is removed from its container, when both exist, before the
                // callback runs.
                banner.BannerRequest request = (banner.BannerRequest) obj;
                banner.BannerHolder holder = request.holder;
                ViewGroup viewGroup = holder.container;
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
                smartbanner.SmartBannerRequest request2 = (smartbanner.SmartBannerRequest) obj;
                smartbanner.SmartBannerHolder holder2 = request2.holder;
                ViewGroup viewGroup2 = holder2.container;
                if (viewGroup2 != null) {
                    AdView adView2 = holder2.adView;
                    if (adView2 != null) {
                        viewGroup2.removeView(adView2);
                    }
                }
                request2.callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 0 ignores impressions, because shows are reported through onAdOpened.
            case 0:
                break;
            case 1:
                super.onAdImpression();
                ((banner.BannerRequest) obj).callback.onAdImpression();
                break;
            default:
                super.onAdImpression();
                ((smartbanner.SmartBannerRequest) obj).callback.onAdImpression();
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Logger.info("Admob-Banner", "onAdLoaded()");
                ((AdmobBannerAdapter) obj).notifyReady();
                return;
            case 1:
                super.onAdLoaded();
                ((banner.BannerRequest) obj).callback.onAdLoaded();
                return;
            default:
                super.onAdLoaded();
                ((smartbanner.SmartBannerRequest) obj).callback.onAdLoaded();
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Logger.info("Admob-Banner", "onAdOpened()");
                ((AdmobBannerAdapter) obj).notifyShown();
                return;
            case 1:
                super.onAdOpened();
                ((banner.BannerRequest) obj).callback.onAdOpened();
                return;
            default:
                super.onAdOpened();
                ((smartbanner.SmartBannerRequest) obj).callback.onAdOpened();
                return;
        }
    }
}
