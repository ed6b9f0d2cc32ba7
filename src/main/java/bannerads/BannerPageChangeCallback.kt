/*
 * One page-change callback with two modes, chosen by the public constructor used. In mode 0 it
 * passes the selected position and the pager's item count to the container's a. In mode 1 it
 * stores a PageState for the position in the store's states map under the block id.
 */
package bannerads

import androidx.viewpager2.widget.ViewPager2

import com.quarilin.ads.nativeads.view.pager.MultiBannerControlsContainer

import viewstate.PageState
import viewstate.ViewStateStore

/**
 * source and target are held as Any and cast back in each branch, so kind must match their types;
 * only the two public constructors pair them.
 */
class BannerPageChangeCallback private constructor(
    private val kind: Int,
    private val source: Any,
    private val target: Any
) : ViewPager2.OnPageChangeCallback() {

    constructor(
        pager: ViewPager2,
        bannerContainer: MultiBannerControlsContainer
    ) : this(0, pager, bannerContainer)

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val pager = source as ViewPager2
                val bannerContainer = target as MultiBannerControlsContainer
                // A pager without an adapter reports zero items.
                bannerContainer.a(
                    position,
                    pager.adapter?.getItemCount() ?: 0)
            }
            else -> {
                // Remember the selected page under the block id
                super.onPageSelected(position)
                (target as ViewStateStore).states.put(source as String, PageState(position))
            }
        }
    }

    constructor(mBlockId: String, mDivViewState: ViewStateStore) : this(1, mBlockId, mDivViewState)
}
