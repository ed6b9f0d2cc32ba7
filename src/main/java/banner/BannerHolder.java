package banner;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * A banner's AdView and the container it is shown in.
 */
public final class BannerHolder {
    public ViewGroup container;
    public AdView adView;
}
