package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.merge.elves.R;

import java.util.List;

/**
 * Pager adapter that creates a fragment for each tab
 *
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    public final List tabs;
    public final Context context;
    public boolean rtl;
    public Fragment currentFragment;

    public TabPagerAdapter(FragmentManager fragmentManager, List tabs, Context context) {
        super(fragmentManager);

        this.tabs = tabs;
        this.context = context;
        // Right to left, pages and their titles are read from the end of the list.
        this.rtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override //androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Pages come from the list in order, mirrored like the titles when right-to-left; the list
        // is held as given, so changing it needs a notifyDataSetChanged call to keep getCount in step.
        if (this.rtl) {
            position = (this.tabs.size() - 1) - position;
        }
        TabInfo tabinfo = (TabInfo) this.tabs.get(position);

        Fragment fragment;
        try {
            // Needs a public no-argument constructor; if construction fails this returns null
            // rather than throwing.
            fragment = (Fragment) tabinfo.fragmentClass.newInstance();
            Bundle bundle = new Bundle();

            bundle.putStringArray("transaction_data", tabinfo.data);
            // Key is spelled "transation_provider", so the fragment must read it with exactly this
            // spelling.
            bundle.putString("transation_provider", tabinfo.provider);

            fragment.setArguments(bundle);
        } catch (InstantiationException | IllegalAccessException unused) {
            fragment = null;
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (this.rtl) {
            // Mirrors the index, e.g. with 3 tabs position 0 shows the title of tab 2.
            position = (this.tabs.size() - 1) - position;
        }
        String str = ((TabInfo) this.tabs.get(position)).title;
        // A null title falls back to the app's name.
        return str == null ? this.context.getResources().getString(R.string.app_name) : str;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps a reference to the page now on screen so callers can reach it.
        if (this.currentFragment != object) {
            this.currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
