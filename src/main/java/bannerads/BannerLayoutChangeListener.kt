/*
 * Reacts to relayouts of a ViewPager2. It recomputes the container's g through f.a from the new
 * bounds, and calls the container's a with the current page and item count only when g differs
 * from its earlier value.
 */
package bannerads

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.quarilin.ads.nativeads.view.pager.MultiBannerControlsContainer

class BannerLayoutChangeListener(
    private val container: MultiBannerControlsContainer
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (v is ViewPager2) {
            val oldContentHorizontalPadding = container.g
            container.g = container
                .f
                .a(v, left, top, right, bottom)
            // A relayout that yields the same g does nothing, and a pager without an adapter
            // counts as zero items.
            if (container.g != oldContentHorizontalPadding) {
                container.a(
                    v.currentItem,
                    v.adapter?.itemCount ?: 0)
            }
        }
    }
}
