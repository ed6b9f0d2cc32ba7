package app.transactions

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.merge.elves.R

/**
 * Once the list is laid out, gives it as many columns as its width holds.
 */
class LayoutListener(val fragment: TransactionListFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val list = fragment.recyclerView
        list.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val columns = (list.width / fragment.resources.getDimension(R.dimen.list_column_width)).toInt()
        list.layoutManager = StaggeredGridLayoutManager(Math.max(1, columns), StaggeredGridLayoutManager.VERTICAL)
    }
}
