/*
 * Base for banner adapters that fixes the format to banner, reads the smart-banner switch from a
 * boolean resource and ties a refresh scheduler to the adapter's life. Loading clears the active
 * flag and starts the scheduler; release only stops it.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.AdFormat;

import com.merge.elves.R;

public abstract class BannerAd extends BaseAdapter {

    public ViewGroup bannerContainer;
    /**
     * This default is always overwritten by the resource value in the constructor.
     */
    public boolean smartBannerEnabled = true;

    public final b3.Scheduler refreshScheduler = new b3.Scheduler();
    public boolean active = true;

    public BannerAd(Context context, String name) {
        super(context, name, AdFormat.BANNER);
        smartBannerEnabled = context.getResources().getBoolean(R.bool.isSmartBannerEnabled);
    }

    public abstract View getAdView();

    public int getHeightDp() {
        return 50;
    }

    public int getWidthDp() {
        // This returns the MATCH_PARENT layout constant, not a dp size, so callers must treat it
        // as fill-parent.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final void release() {
        refreshScheduler.stop();
    }

    @Override
    public void load(Activity activity, AdapterListener listener) {
        super.load(activity, listener);
        active = false;
        refreshScheduler.start();
    }

    public abstract void refresh();
}
