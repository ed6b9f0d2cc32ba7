package listeners;

import android.view.View;

import feed.SocialFeedFragment;

/**
 * Watches a feed's search view: when it closes after a search, the feed loads again unfiltered.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object owner;

    public AttachStateListener(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        SocialFeedFragment fragment = (SocialFeedFragment) owner;
        if (fragment.getSearchQuery() != null) {
            fragment.setSearchQuery(null);
            fragment.loadFeed();
        }
    }
}
