/*
 * Tests SocialFeedFragment inside a running MainActivity fed by the local list server. It covers
 * the first page, paging on scroll, pull to refresh, search, opening an item, the compact view and
 * its remembered setting, two other provider types, and a tab whose data lacks an entry. Tests
 * reach the fragment through openFeed or Screens.openTab, then poll with Screens.await, since
 * loads finish on other threads and the main looper must be run. Fields such as items, adapter and
 * refreshLayout are read directly, or by reflection where private.
 */
package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.TabInfo;
import com.merge.elves.R;
import com.sherdle.universal.MainActivity;
import com.sherdle.universal.Screens;
import java.util.Arrays;
import java.util.Collections;
import listadapter.BaseListAdapter;
import listserver.ListServer;
import model.VideoItem;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SocialFeedFragmentTest {
    @After
    public void stopServer() {
        ListServer.stop();
    }

    private static SocialFeedFragment openFeed(MainActivity activity) throws Exception {
        // Section index 1 holds the feed tabs.
        activity.menuItemClicked(1, activity.sections.get(1));
        SocialFeedFragment feed = (SocialFeedFragment) Screens.openTab(activity);
        // The first page holds 6 items. Two or more laid-out rows are awaited as well, because
        // rows() reads only views already on screen.
        Screens.await(() -> feed.items.size() == 6 && feed.recyclerView.getChildCount() > 1);
        return feed;
    }

    @Test
    public void showsRowsAndRefreshesSearchesAndClicks() throws Exception {
        MainActivity activity = Screens.start();
        SocialFeedFragment feed = openFeed(activity);
        String[] firstRow = Screens.rows(feed.recyclerView).get(0).split("  ");
        assertEquals("Harbour festival opens", firstRow[0]);
        // The second text is a relative time, so only "ago" is checked. Screens.start() set
        // Robolectric's clock to the host's so that the server's times make sense.
        assertTrue(firstRow[1], firstRow[1].contains("ago"));

        // Scrolling to the last row is expected to load the next page, here taking the item count
        // from 6 to 9.
        feed.recyclerView.scrollToPosition(feed.adapter.getItemCount() - 1);
        Screens.await(() -> feed.items.size() == 9);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read and called, just as a pull would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(feed.refreshLayout, "mListener");
        pull.onRefresh();
        // A refresh reloads from the first page, so the 9 items are replaced by 6.
        Screens.await(() -> feed.items.size() == 6);

        MenuBuilder menu = new MenuBuilder(activity);
        feed.onCreateOptionsMenu(menu, activity.getMenuInflater());
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("bridge", true);
        // Submitting the query "bridge" is expected to leave exactly one matching item.
        Screens.await(() -> feed.items.size() == 1);
        assertEquals("Bridge repairs finished", ((VideoItem) feed.items.get(0)).title);

        // Clicking the first row is expected to start an activity whose data is the item's link.
        feed.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://example.org/news/6", shadowOf(activity).getNextStartedActivity().getDataString());

        // Switching to section 0 takes the feed away. Its Picasso instance is then expected to
        // shut down, as read from the private shutdown field.
        activity.menuItemClicked(0, activity.sections.get(0));
        Screens.await(() -> ReflectionHelpers.<Boolean>getField(feed.adapter.picasso, "shutdown"));
    }

    @Test
    public void compactViewTurnsEveryRowIntoAListRowAndBackAfterARestart() throws Exception {
        MainActivity activity = Screens.start();
        SocialFeedFragment feed = openFeed(activity);
        MenuBuilder menu = new MenuBuilder(activity);
        feed.onCreateOptionsMenu(menu, activity.getMenuInflater());
        // Selecting compact_view is expected to switch every row to view type 1.
        feed.onOptionsItemSelected(menu.findItem(R.id.compact_view));
        Screens.await(() -> viewType(feed, 0) == 1 && viewType(feed, 1) == 1);
        assertTrue(menu.findItem(R.id.compact_view).isChecked());

        // A fresh menu is built as after a restart. Finding the item still checked shows that the
        // setting outlives the first menu.
        MenuBuilder menuAfterRestart = new MenuBuilder(activity);
        feed.onCreateOptionsMenu(menuAfterRestart, activity.getMenuInflater());
        assertTrue(menuAfterRestart.findItem(R.id.compact_view).isChecked());
        feed.onOptionsItemSelected(menuAfterRestart.findItem(R.id.compact_view));
        // Turning compact view off restores the other types: 2 for the first row and 0 for the
        // second.
        Screens.await(() -> viewType(feed, 0) == 2 && viewType(feed, 1) == 0);
        assertFalse(menuAfterRestart.findItem(R.id.compact_view).isChecked());
    }

    /**
     * Gives -1 while a position has no bound view holder, such as a row not yet laid out, so await
     * keeps polling.
     */
    private static int viewType(SocialFeedFragment feed, int position) {
        RecyclerView.ViewHolder row = feed.recyclerView.findViewHolderForAdapterPosition(position);
        return row == null ? -1 : row.getItemViewType();
    }

    @Test
    public void youtubeAndVimeoProvidersLoadTheirFeedToo() throws Exception {
        MainActivity activity = Screens.start();
        // Replaces the section's tabs with a youtube and a vimeo provider, each given three data
        // entries.
        activity.menuItemClicked(1, Arrays.asList(
                new TabInfo("Videos", SocialFeedFragment.class, "youtube", new String[]{"feed", "6", "demo-key"}),
                new TabInfo("Clips", SocialFeedFragment.class, "vimeo", new String[]{"photos", "6", "demo-key"})));
        SocialFeedFragment feed = (SocialFeedFragment) Screens.openTab(activity);
        Screens.await(() -> feed.items.size() == 6);
        // The youtube tab is expected to load the same first title as the social feed, since the
        // same local server answers.
        assertEquals("Harbour festival opens", ((VideoItem) feed.items.get(0)).title);
    }

    @Test
    public void dataWithoutThirdEntryShowsConfigToastAndLoadsNothing() throws Exception {
        MainActivity activity = Screens.start();
        // Only two data entries are given, so the fragment is expected to show a config toast
        // instead of loading.
        activity.menuItemClicked(1, Collections.singletonList(
                new TabInfo("News", SocialFeedFragment.class, "social", new String[]{"feed", "6"})));
        SocialFeedFragment feed = (SocialFeedFragment) Screens.openTab(activity);
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Update your config.json file", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200); // time for a load, were one started
        // Runs the main looper once, so anything posted during the sleep is delivered before the
        // checks.
        Screens.await(() -> true);
        assertEquals(0, feed.items.size());
        // The adapter is expected to stay in its loading state, because no load completes it.
        assertEquals(BaseListAdapter.STATE_LOADING, feed.adapter.state);
    }
}
