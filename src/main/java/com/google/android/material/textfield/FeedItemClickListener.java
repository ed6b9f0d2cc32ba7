/*
 * Opens a feed row's link with whatever app handles it. The click position indexes the owning
 * fragment's items, and a row without a link does nothing.
 */
package com.google.android.material.textfield;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import feed.SocialFeedFragment;
import model.VideoItem;

/**
 * Row clicks of a feed: opens the clicked item's link.
 */
public final class FeedItemClickListener implements AdapterView.OnItemClickListener {
    public final Object owner;

    /**
     * kind is not kept, and owner must be a SocialFeedFragment, or the cast in onItemClick throws.
     */
    public FeedItemClickListener(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SocialFeedFragment fragment = (SocialFeedFragment) owner;
        VideoItem item = (VideoItem) fragment.items.get(position);
        if (item.link != null) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
        }
    }
}
