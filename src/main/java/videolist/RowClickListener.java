/*
 * Click handler for one video row; it forwards the tap to the adapter's item click listener
 * together with the row's view and position.
 */
package videolist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public RowClickListener(VideoListAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The parent is passed as null and the id as 0; the position is the one captured at bind
        // time.
        adapter.itemClickListener.onItemClick(null, holder.itemView, position, 0);
    }
}
