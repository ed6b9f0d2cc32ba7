/*
 * Subclasses supply the data rows through the four abstract methods, and this class maps state to
 * the row count and view types. Types 100 to 102 are reserved for the loading, empty and footer
 * rows, so subclass view types must stay below 100. showState changes the mode and rearms the
 * next-page request, which binding the footer fires once.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.merge.elves.R;

/**
 * List adapter that shows a loading row, an empty row or the items; while {@code loading} is set,
 * a loading row follows the items, and binding it asks the listener for the next page.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATE_ITEMS = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 3;
    private static final int TYPE_LOADING = 100;
    private static final int TYPE_EMPTY = 101;
    private static final int TYPE_FOOTER = 102;

    public final AdapterListener listener;
    public boolean loading;
    /**
     * Starting in STATE_LOADING makes the list show a single loading row before any data arrives.
     */
    public int state = STATE_LOADING;
    /**
     * Stops rebinding the footer while scrolling from requesting the same page twice; only
     * showState clears it.
     */
    private boolean nextPageAsked;

    public BaseListAdapter(Context context, AdapterListener listener) {
        this.listener = listener;
    }

    public abstract int getDataCount();

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataViewType(int position);

    /** Lets the row span every column of a grid. */
    public static void prepareHighlight(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    public void showState(int state) {
        this.state = state;
        nextPageAsked = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The loading and empty modes each show exactly one row, whatever the data count.
        if (state != STATE_ITEMS) {
            return 1;
        }
        // For example, 20 items with loading set gives 21 rows, and position 20 is the footer.
        return getDataCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (state == STATE_LOADING) {
            return TYPE_LOADING;
        } else if (state == STATE_EMPTY) {
            return TYPE_EMPTY;
        }
        return position < getDataCount() ? getDataViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclass types are below 100; the footer reuses the loading layout below.
        if (viewType < TYPE_LOADING) {
            return createHolder(parent, viewType);
        }
        int layout = viewType == TYPE_EMPTY ? R.layout.list_empty : R.layout.list_loading;
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
        // Lets the loading or empty row span all columns in a staggered grid.
        prepareHighlight(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType < TYPE_LOADING) {
            bindHolder(holder, position);
        } else if (viewType == TYPE_FOOTER && !nextPageAsked) {
            nextPageAsked = true;
            listener.loadNextPage();
        }
    }
}
