/*
 * Row holder shared by the plain list row and the highlight layout; the constructor's param picks
 * which view IDs fill the three inherited views.
 */
package videolist;

import android.view.View;

import com.merge.elves.R;

public final class ListRowViewHolder extends BaseViewHolder {
    public ListRowViewHolder(View itemView, int param) {
        super(itemView);

        // The adapter passes 1 for listview_row and 0 for listview_highlight.
        if (param == 1) {
            titleView = itemView.findViewById(R.id.title_header);
            subtitleView = itemView.findViewById(R.id.subtitle);
            thumbnailView = itemView.findViewById(R.id.thumbnail_header);
        } else {
            subtitleView = itemView.findViewById(R.id.subtitle_header);
            titleView = itemView.findViewById(R.id.title_footer);
            thumbnailView = itemView.findViewById(R.id.thumbnail_footer);
        }
    }
}
