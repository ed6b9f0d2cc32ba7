package adapter;

import ads.AdFormat;

/**
 * Lifecycle callbacks an adapter sends to whoever started its load.
 */
public interface AdapterListener {
    /**
     * 广告加载回调
     * @param adapter 广告对象
     */
    void onAdLoaded(BaseAdapter adapter);

    /**
     * 广告显示回调
     * @param adapter 广告对象
     */
    void onAdShown(BaseAdapter adapter);

    /**
     * 广告加载失败回调
     */
    void onAdFailed(AdFormat fallbackSource);

    /**
     * 广告关闭回调
     * @param adapter 广告对象
     */
    void onAdClosed(BaseAdapter adapter, boolean rewarded);
}
