package smartbanner;

import banner.BannerAdCallback;

/**
 * One smart banner request: where it shows (holder) and who hears its events (callback).
 */
public final class SmartBannerRequest {
    public final SmartBannerHolder holder;
    public final BannerAdCallback callback;

    public SmartBannerRequest(SmartBannerHolder holder, BannerAdCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
