package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The AdMob banner: an AdView on the BannerConfig placement, whose AdMob callbacks
 * AdListenerWrapper kind 0 turns into this adapter's notify calls. As with the other AdMob
 * adapters, destroy fetches the ad and show shows it.
 */
public final class AdmobBannerAdapter extends BannerAd {
    public AdView adView;

    public AdmobBannerAdapter(Context context, String name) {
        super(context, name);
        refreshScheduler.task = this::refresh;
    }

    @Override
    public String getPlacement() {
        return ((BannerConfig) getConfig()).placement;
    }

    @Override
    public AdConfig createConfig() {
        return new BannerConfig();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy(Activity activity) {
        AdmobInitializer.instance.initialize(activity);
        String placement = getPlacement();
        if (placement == null || "".equals(placement)) {
            notifyLoadFailed("INVALID");
            return;
        }
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdUnitId(placement);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListenerWrapper(this, 0));
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts the loaded banner into bannerContainer unless it is already in a layout; with nothing
     * loaded it reports show failure.
     */
    @Override
    public void show(Activity activity) {
        if (!isLoaded()) {
            notifyShowFailed();
            return;
        }
        if (bannerContainer != null && adView.getParent() == null) {
            bannerContainer.addView(adView);
        }
    }

    @Override
    public void refresh() {
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
