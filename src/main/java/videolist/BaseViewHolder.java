/*
 * Base row holder for the video list, giving the adapter one title, one subtitle and one thumbnail
 * view to bind, whichever layout the subclass inflated.
 */
package videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView thumbnailView;

    protected BaseViewHolder() {
        super(null);
    }

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
