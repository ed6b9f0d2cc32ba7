// Stand-in for the Google Mobile Ads SDK (AdSize): the banner size an AdView needs before it loads.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
