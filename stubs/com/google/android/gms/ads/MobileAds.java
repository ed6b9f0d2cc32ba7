// Stand-in for the Google Mobile Ads SDK (MobileAds): no network; an ad unit fills only when it is
// listed in the system property "ads.known.units" (comma-separated), else it gets no-fill (code 3).
package com.google.android.gms.ads;

import android.content.Context;

import java.util.Arrays;

public class MobileAds {
    public static void initialize(Context context) {
    }

    /** The answer to a load of this unit: null when it fills, else the no-fill error. */
    public static LoadAdError fill(String adUnitId) {
        boolean known = Arrays.asList(System.getProperty("ads.known.units", "").split(",")).contains(adUnitId);
        return known ? null : new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
