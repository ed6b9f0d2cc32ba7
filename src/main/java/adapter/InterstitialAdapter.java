/*
 * Loads and shows a Google Mobile Ads interstitial for one placement and reuses a single relay of
 * type 0 for every full-screen event. destroy initializes the shared AdmobInitializer, then either
 * reports an invalid placement or starts a load whose result goes to an InterstitialLoadCallback.
 * show displays the held ad. The relay clears interstitialAd after a show or a failed show, so
 * each held ad is shown at most once.
 */
package adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdFormat;

public final class InterstitialAdapter extends DefaultAdapter {

    /**
     * Set to null by FullScreenCallbackRelay after a show or failed show; show() treats null as
     * nothing to display.
     */
    public InterstitialAd interstitialAd;

    public final FullScreenCallbackRelay fullScreenCallback = new FullScreenCallbackRelay(this, 0);
    public final androidx.core.view.inputmethod.RetryRunnable retryTask = new androidx.core.view.inputmethod.RetryRunnable(this, 1);

    public InterstitialAdapter(Context context, String placement) {
        super(context, placement, AdFormat.INTERSTITIAL);
    }

    @Override
    public final String getPlacement() {
        return ((InterstitialPlacementConfig) this.getConfig()).placement;
    }

    @Override
    public final AdConfig createConfig() {
        return new InterstitialPlacementConfig();
    }

    @Override
    public final void destroy(Activity activity) {
        synchronized (AdmobInitializer.class) {  }

        AdmobInitializer.instance.initialize(activity);

        String placement = this.getPlacement();
        // A null or empty placement fails the load with reason INVALID and skips the load call
        // entirely.
        if (placement == null || "".equals(placement)) {
            this.notifyLoadFailed("INVALID");
            return;
        }
        
        InterstitialAd.load(activity, placement, new AdRequest.Builder().build(), new InterstitialLoadCallback(this, 0));
    }

    /**
     * Shows the loaded ad; with nothing loaded it reports show failure at once.
     */
    @Override
    public final void show(Activity activity) {
        if (this.interstitialAd != null) {
            this.interstitialAd.show(activity);
            return;
        }
        this.notifyShowFailed();
    }
}
