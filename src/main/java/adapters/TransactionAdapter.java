/*
 * Shows VideoItem rows, each title over its date in the locale's short date format, through the
 * base list adapter. The endless-scroll flag is the base's loading field, and the screen's
 * next-page loader is the base's load-more callback.
 */
package adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listadapter.BaseListAdapter;
import listing.LoadMoreListener;
import model.VideoItem;

/**
 * Transaction rows (title and date) on the list-adapter base; endless scrolling asks the screen
 * for its next page.
 */
public final class TransactionAdapter extends BaseListAdapter {
    public final Context context;
    public final List items;

    public TransactionAdapter(Context context, List items, LoadMoreListener listener) {
        // The bound reference hands listener.loadNextPage to the base as its load-more callback; a
        // null listener throws here.
        super(context, listener::loadNextPage);
        this.context = context;
        this.items = items;
    }

    public boolean getHasEndlessScroll() {
        return loading;
    }

    /**
     * PageRequest.deliver sets this to whether the server named a next page, so more is asked for
     * only while one exists.
     */
    public void setHasEndlessScroll(boolean hasEndlessScroll) {
        loading = hasEndlessScroll;
    }

    public void setState(int state) {
        showState(state);
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the built-in two-line row,
        // which supplies text1 and text2.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element of items must be a VideoItem, or this cast throws.
        VideoItem item = (VideoItem) items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2))
                .setText(DateFormat.getDateFormat(context).format(item.date));
    }

    @Override
    public int getDataViewType(int position) {
        // Every data row has one view type.
        return 0;
    }
}
