/*
 * A fragment that lists feed items in a RecyclerView with swipe-to-refresh, fetching pages through
 * a PageRequest on AsyncTask's executor. onCreateView inflates the layout, and onViewCreated
 * builds the list, the adapter and the refresh hook. onActivityCreated, which runs after both,
 * builds the request from the tab data and starts the first load. loadFeed restarts at page 1,
 * loadNextPage continues from nextPage, and both send the current searchQuery.
 */
package feed

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.PageRequest
import com.google.android.material.textfield.FeedItemClickListener
import com.merge.elves.R

import listadapter.AdapterListener
import listadapter.BaseListAdapter
import app.login.MultiCallback
import videolist.VideoListAdapter
import listeners.AttachStateListener
import app.wordpress.FilterMenuPresenter
import screens.FeedScreen
import tasks.TaskRunnable

import java.util.ArrayList

import kotlin.jvm.internal.MenuIcons

open class SocialFeedFragment : Fragment(), AdapterListener, FeedScreen {
    lateinit var layout: RelativeLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: VideoListAdapter
    lateinit var pageRequest: PageRequest
    lateinit var hostActivity: FragmentActivity
    /**
     * Sent with every request; a null query is passed through as it is.
     */
    var searchQuery: String? = null
    lateinit var menuHandler: FilterMenuPresenter
    /**
     * The same list is handed to the adapter, so clearing it in loadFeed empties what the adapter
     * holds.
     */
    lateinit var items: ArrayList<Any>
    /**
     * While null, loadNextPage does nothing.
     */
    var nextPage: String? = null
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * The arguments and the "transaction_data" array must both exist, or the !! throws; loadFeed
     * also needs a non-empty third entry.
     */
    val tabData: Array<String>
        get() = this.arguments!!.getStringArray("transaction_data")!!

    fun loadFeed() {
        items.clear()
        // The adapter is put into its loading state before the config check, so a failed check
        // leaves it there.
        this.adapter.loading = true
        this.adapter.showState(BaseListAdapter.STATE_LOADING)
        // A tab data array with fewer than three entries or an empty third entry stops the
        // load and shows a toast; the adapter stays in its loading state.
        if (this.tabData.size < 3 || this.tabData[2].isEmpty()) {
            Toast.makeText(this.activity, "Update your config.json file", Toast.LENGTH_LONG).show()
            return
        }else{
            // A refresh always starts again from page 1, however far loadNextPage had gone.
            pageRequest.page = 1
            AsyncTask.execute(TaskRunnable(pageRequest, searchQuery, 27))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lateinit hostActivity is set here, and the search view in onCreateOptionsMenu is
        // built with it.
        this.hostActivity = getActivity()!!
        // The "transation_provider" argument must be present, or the !! throws.
        val provider = this.getArguments()!!.getString("transation_provider")!!
        // Every provider, "youtube" and "vimeo" included, loads its feed through the same request.
        this.pageRequest = PageRequest(this.tabData, this.hostActivity, this);
        // pageRequest must exist before this call, because loadFeed sets its page.
        this.loadFeed()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // A new presenter is made for each menu build; onOptionsItemSelected uses it, so the
        // lateinit field is valid only after this has run.
        menuHandler = FilterMenuPresenter(context, this.javaClass)
        menuInflater.inflate(R.menu.exit_social_menu, menu)
        // The compact view item's check mark comes from the presenter's state for this fragment
        // class.
        menu.findItem(R.id.compact_view).isChecked = menuHandler.isChecked(R.id.compact_view)
        menuInflater.inflate(R.menu.menu_search, menu)
        // The search view is built in code and set as the action view of the menu_search item; its
        // query listener gets the view itself.
        val searchView = SearchView(hostActivity)
        searchView.setQueryHint(resources.getString(R.string.menu_search))
        searchView.setOnQueryTextListener(SearchQueryListener(this, searchView))
        searchView.addOnAttachStateChangeListener(AttachStateListener(this, 6))
        menu.findItem(R.id.menu_search).actionView = searchView
        MenuIcons.tint(menu, hostActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreate(savedInstanceState)
        // attachToRoot is false because the fragment returns the view, and the field keeps it for
        // the lookups in onViewCreated.
        layout = inflater.inflate(R.layout.fragment_list_refresh, container, false) as RelativeLayout
        return layout
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter's outcome is not returned; the result is always whatever the base Fragment
        // reports.
        menuHandler.handle(item, MultiCallback(this, 8))
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        val itemClickListener = FeedItemClickListener(this, 2)
        recyclerView = layout.findViewById<RecyclerView>(R.id.list_refresh)!!
        refreshLayout = layout.findViewById<SwipeRefreshLayout>(R.id.simpleSwipeRefreshLayout)!!
        // A fresh list is made for each new view, and the adapter below is built on it.
        items = ArrayList()
        adapter = VideoListAdapter(this.context, items, this, itemClickListener)
        // The list shows the loading state before any request has returned.
        adapter.showState(BaseListAdapter.STATE_LOADING)
        recyclerView.adapter = adapter
        // Items run top to bottom, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(layout.context, RecyclerView.VERTICAL, false)
        refreshLayout.setOnRefreshListener(RefreshListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter's own image loader and its threads go with the view; a new view builds another.
        adapter.picasso.shutdown()
    }

    override fun loadNextPage() {
        // The next page loads only when a next page is known; its value must parse as an integer or
        // parseInt throws.
        val nextPageVal = this.nextPage
        if (nextPageVal != null) {
            // A nextPage of "3" sets page 3 before the request is run.
            pageRequest.page = Integer.parseInt(nextPageVal)
            AsyncTask.execute(TaskRunnable(pageRequest, searchQuery, 27))
        }
    }

    companion object {

        const val INITIAL_TAB = 0
    }
}
