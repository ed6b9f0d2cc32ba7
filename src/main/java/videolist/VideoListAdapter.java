/*
 * Adapter for a list of VideoItem rows in three layouts: a video row, a plain list row and a
 * highlighted first row. getDataViewType picks the layout from the compact-view menu state and the
 * position, and createHolder inflates the matching holder. bindHolder fills the title, relative
 * date and thumbnail, loading images through its own Picasso instance, which can turn .mp4 URLs
 * into frames. Clicks go to the supplied listener through RowClickListener.
 */
package videolist;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import app.wordpress.FilterMenuPresenter;
import com.google.android.material.textfield.FeedItemClickListener;
import com.merge.elves.R;
import com.squareup.picasso.Picasso;

import feed.SocialFeedFragment;

import java.util.ArrayList;
import java.util.List;

import listadapter.AdapterListener;
import listadapter.BaseListAdapter;
import model.VideoItem;

public final class VideoListAdapter extends BaseListAdapter {
    /**
     * Holds VideoItem objects; bindHolder casts each element, so an element of any other type
     * fails there.
     */
    public final List items;
    public final Context context;
    public final AdapterView.OnItemClickListener itemClickListener;
    public final FilterMenuPresenter filterMenu;
    public final Picasso picasso;

    /**
     * Every row click is forwarded to itemClickListener.
     */
    public VideoListAdapter(Context context, ArrayList items, AdapterListener nextPageListener,
                     FeedItemClickListener itemClickListener) {
        super(context, nextPageListener);
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        // Queried on every getDataViewType call, so toggling compact view changes the layout of
        // rows typed afterwards.
        this.filterMenu = new FilterMenuPresenter(context, SocialFeedFragment.class);

        // This builds a separate Picasso instance, so the .mp4 handler applies only to this
        // adapter's loads; the screen shuts it down when its view is destroyed.
        Picasso.Builder picassoBuilder = new Picasso.Builder(context);
        picassoBuilder.addRequestHandler(new VideoRequestHandler());
        this.picasso = picassoBuilder.build();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // A viewType other than 0, 1 or 2 leaves this null, and null is returned.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_row, parent, false);
            viewHolder = new VideoRowViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_highlight, parent, false);
            viewHolder = new ListRowViewHolder(view, 0);
            BaseListAdapter.prepareHighlight(viewHolder);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, parent, false);
            viewHolder = new ListRowViewHolder(view, 1);
        }

        return viewHolder;
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem item = (VideoItem) items.get(position);

        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            // Clearing the image first keeps a recycled row from showing the previous item's image
            // while the new one loads.
            viewHolder.thumbnailView.setImageDrawable(null);
            String src;

            // Video rows use the video thumbnail URL, which VideoRequestHandler decodes when it
            // contains .mp4; list rows use the image URL.
            if (holder instanceof VideoRowViewHolder) {
                src = item.videoThumbnailUrl;
            } else {
                src = item.imageUrl;
            }

            if (src != null) {
                picasso.load(src).placeholder(R.color.gray).into(viewHolder.thumbnailView);
            } else {
                // When the chosen URL is null, the fallback image URL is loaded instead, with the
                // same gray placeholder.
                picasso.load(item.fallbackImageUrl).placeholder(R.color.gray).into(viewHolder.thumbnailView);
            }

            viewHolder.titleView.setText(item.title);
            // Shows the date relative to now, down to seconds at the finest, with abbreviated
            // units. Dates more than a week away are shown as an absolute date. item.date must not
            // be null.
            viewHolder.subtitleView.setText(DateUtils.getRelativeDateTimeString(context,
                    item.date.getTime(),
                    DateUtils.SECOND_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL).toString());
        }

        // The listener is set on every bind, including holders that are not a BaseViewHolder, so
        // its captured position matches the latest binding.
        holder.itemView.setOnClickListener(new RowClickListener(this,
                holder, position));
    }

    @Override
    public int getDataViewType(int position) {
        int type;

        // With the feed's "Compact view" on, every row is a plain list row (type 1). Otherwise only
        // position 0 gets the highlight layout (type 2) and every other position gets type 0.
        if (filterMenu.isChecked(R.id.compact_view)) {
            type = 1;
        } else if (position != 0) {
            type = 0;
        } else {
            type = 2;
        }

        return type;
    }
}
