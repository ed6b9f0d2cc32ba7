package banner;

/**
 * One banner request: where it shows (holder) and who hears its events (callback).
 */
public final class BannerRequest {
    public final BannerHolder holder;
    public final BannerAdCallback callback;

    public BannerRequest(BannerHolder holder, BannerAdCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
