/*
 * Shows a paged list of transactions in a RecyclerView and loads pages through TransactionLoader
 * using one shared PageRequest. The lifecycle sets up state in order: onCreateView inflates the
 * layout, onViewCreated builds the item list, adapter, spacing and layout listener from it, and
 * onActivityCreated reads the arguments and starts the first load. The refresh menu item and
 * loadNextPage both reuse that PageRequest, and pageNumber tracks the next page to ask for. All of
 * these depend on the lateinit fields from the earlier callbacks, so they must not run before
 * onViewCreated.
 */
package app.transactions

import android.Manifest
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.facebook.PageRequest
import com.merge.elves.R

import kotlin.jvm.internal.MenuIcons

import listing.LoadMoreListener

import adapters.TransactionAdapter
import listadapter.BaseListAdapter
import loaders.LoadCallback
import loaders.TransactionLoader
import decorations.SpacingItemDecoration

import contract.ListFragmentContract
import contract.PermissionsProvider

class TransactionListFragment : Fragment(), ListFragmentContract, LoadMoreListener, LoadCallback, PermissionsProvider {

    lateinit var recyclerView: RecyclerView
    lateinit var items: ArrayList<Any>
    lateinit var adapter: TransactionAdapter
    lateinit var layoutListener: LayoutListener
    var hostActivity: FragmentActivity? = null
    lateinit var layout: RelativeLayout
    lateinit var pageRequest: PageRequest

    /**
     * Holds the next page number to send. Each request takes the current value and then advances
     * it by one.
     */
    var pageNumber = 1

    /**
     * After the first load has sent page 1 and left the counter at 2, this call requests page 2
     * and leaves the counter at 3.
     */
    override fun loadNextPage() {
        pageRequest.page = pageNumber++
        TransactionLoader(pageRequest).execute()
    }

    /**
     * Below Android Q this returns both external-storage permissions. From Q on it returns an
     * empty array, so the caller has nothing to request.
     */
    override fun getWPermissions(): Array<String> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        return emptyArray()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hostActivity = getActivity()

        // The !! throws if the fragment was attached without arguments.
        val arguments = getArguments()!!

        val data = arguments.getStringArray("transaction_data")
        val provider = arguments.getString("transation_provider")!!
        // Every provider, "flickr" and "tumblr" included, loads its list through the same request.
        pageRequest = PageRequest(data, hostActivity, this)

        pageNumber = 1
        // Resets paging and empties the list so that a re-created activity starts again from the
        // first page.
        items.clear()
        adapter.hasEndlessScroll = true
        adapter.setState(BaseListAdapter.STATE_LOADING)
        // Post-increment sends the current page and advances the counter, so after a reset to 1
        // the first request asks for page 1 and the next loadNextPage() asks for page 2.
        pageRequest.page = pageNumber++
        TransactionLoader(pageRequest).execute()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Registers the layout listener again, so it runs on the next layout pass after the
        // configuration change.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.refresh_menu, menu)
        MenuIcons.tint(menu, hostActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root is kept in a field because onViewCreated looks up the list inside it.
        layout = inflater.inflate(R.layout.fragment_list, container, false) as RelativeLayout
        return layout
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.refresh -> {
                // Repeats the reset done in onActivityCreated: the request asks for page 1 and
                // leaves the counter at 2.
                pageNumber = 1
                items.clear()
                adapter.hasEndlessScroll = true
                adapter.setState(BaseListAdapter.STATE_LOADING)
                pageRequest.page = pageNumber++
                TransactionLoader(pageRequest).execute()
                return true
            }
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The !! fails at once if the layout has no view with the list id.
        recyclerView = layout.findViewById<RecyclerView>(R.id.list)!!

        items = ArrayList()

        adapter = TransactionAdapter(
            getContext(),
            items, this
        )
        // The adapter shows the loading state until the first page arrives.
        adapter.setState(BaseListAdapter.STATE_LOADING)

        recyclerView.setAdapter(adapter)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        // getDimension returns pixels as a float, and toInt truncates them, so 12.75 becomes 12.
        val itemDecoration = SpacingItemDecoration(
            resources.getDimension(R.dimen.woocommerce_padding)
                .toInt()
        )
        recyclerView.addItemDecoration(itemDecoration)
        layoutListener = LayoutListener(this)
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
    }
}
