package feed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh of a feed: loads it again from its first page.
 */
class RefreshListener(val fragment: SocialFeedFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() = fragment.loadFeed()
}
