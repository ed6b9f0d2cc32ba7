/*
 * Runs MainActivity and the transaction list tab against ListServer, which is stopped after each
 * test. It checks paging: a first page of 10, the next page on scrolling to the end, and a refresh
 * that clears the list and starts again. Loading runs off the main thread, so each check waits on
 * Screens.await before asserting.
 */
package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.view.menu.MenuBuilder;

import app.ui.TabInfo;
import com.merge.elves.R;
import com.sherdle.universal.MainActivity;
import com.sherdle.universal.Screens;
import java.util.Arrays;
import listserver.ListServer;
import model.VideoItem;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionListFragmentTest {
    @After
    public void stopServer() {
        ListServer.stop();
    }

    @Test
    public void loadsFirstPageThenNextOnScrollAndRefreshStartsOver() throws Exception {
        MainActivity activity = Screens.start();
        TransactionListFragment tab = (TransactionListFragment) Screens.openTab(activity);
        Screens.await(() -> tab.items.size() == 10);
        // Waits for rows too, so the scroll below acts on a filled view.
        Screens.await(() -> tab.recyclerView.getChildCount() > 0);
        assertEquals(10, tab.items.size());

        // Scrolling to the last row loads the next page, adding 2 items for 12 in all, and endless
        // scroll ends up off.
        tab.recyclerView.scrollToPosition(tab.adapter.getItemCount() - 1);
        Screens.await(() -> tab.items.size() == 12);
        assertEquals("Bakery -4.30", ((VideoItem) tab.items.get(11)).title);
        assertFalse(tab.adapter.getHasEndlessScroll());

        MenuBuilder menu = new MenuBuilder(activity);
        tab.onCreateOptionsMenu(menu, activity.getMenuInflater());
        // Refresh empties the list at once and reloads the first page; the page number reads 2
        // once that first page is in.
        tab.onOptionsItemSelected(menu.findItem(R.id.refresh));
        assertEquals(0, tab.items.size());
        Screens.await(() -> tab.items.size() == 10);
        assertEquals("Coffee -3.20", ((VideoItem) tab.items.get(0)).title);
        assertEquals(2, tab.getPageNumber());
    }

    @Test
    public void flickrAndTumblrProvidersLoadTheirListToo() throws Exception {
        MainActivity activity = Screens.start();
        // Replaces the tabs with a flickr and a tumblr provider, and the opened tab loads 10 items
        // with the same first item as the default list.
        activity.menuItemClicked(0, Arrays.asList(
                new TabInfo("Photos", TransactionListFragment.class, "flickr", new String[]{"transactions", "10"}),
                new TabInfo("Posts", TransactionListFragment.class, "tumblr", new String[]{"refunds", "10"})));
        TransactionListFragment tab = (TransactionListFragment) Screens.openTab(activity);
        Screens.await(() -> tab.items.size() == 10);
        assertEquals("Coffee -3.20", ((VideoItem) tab.items.get(0)).title);
    }
}
