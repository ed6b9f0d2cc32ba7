package feed

import androidx.appcompat.widget.SearchView

/**
 * Search of a feed: a submitted query loads the feed again, filtered by it.
 */
class SearchQueryListener(val fragment: SocialFeedFragment, val searchView: SearchView) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.searchQuery = query
        fragment.loadFeed()
        searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean = false
}
