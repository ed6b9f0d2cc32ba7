/*
 * Holder for the video row layout; it maps the video title, table-name text and video viewer views
 * onto the shared title, subtitle and thumbnail fields.
 */
package videolist;

import android.view.View;

import com.merge.elves.R;

public final class VideoRowViewHolder extends BaseViewHolder {
    public VideoRowViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.video_title);
        subtitleView = itemView.findViewById(R.id.table_name);
        thumbnailView = itemView.findViewById(R.id.video_viewer);
    }
}
