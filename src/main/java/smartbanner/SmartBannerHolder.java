package smartbanner;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * A smart banner's AdView and the container it is shown in.
 */
public final class SmartBannerHolder {
    public ViewGroup container;
    public AdView adView;
}
