package adapter;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the Google Mobile Ads SDK once, before the first AdMob load.
 */
public final class AdmobInitializer {
    public static final AdmobInitializer instance = new AdmobInitializer();

    private boolean initialized;

    public synchronized void initialize(Activity activity) {
        if (!initialized) {
            initialized = true;
            MobileAds.initialize(activity);
        }
    }
}
