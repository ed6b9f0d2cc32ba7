/*
 * Drives MainActivity against a local list server started by Screens.start(). It checks the
 * sections menu, the tabs of the open section and the rows the first tab's list shows. The first
 * test also prints these, so running it shows the screen as text. ListServer.stop() after each
 * test frees the server for the next one.
 */
package com.sherdle.universal;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.transactions.TransactionListFragment;
import feed.SocialFeedFragment;
import listserver.ListServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: also the start command (mvn -q test -Dtest=MainActivityTest), which prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void stopServer() {
        ListServer.stop();
    }

    @Test
    public void startShowsFirstSectionAndMenuSwitchesSection() throws Exception {
        // Screens.start() starts the server before building the activity, so the first load finds
        // it running.
        MainActivity activity = Screens.start();
        MenuBuilder menu = new MenuBuilder(activity);
        // Fills the menu from the activity's sections; as the checks below show, item id 1 opens
        // the second section.
        activity.onCreateOptionsMenu(menu);
        RecyclerView list = ((TransactionListFragment) Screens.openTab(activity)).recyclerView;
        // Rows load on other threads; this waits until more than one row is laid out.
        Screens.await(() -> list.getChildCount() > 1);
        StringBuilder sections = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            sections.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println("Sections: " + sections + "\nOpen section: " + activity.getTitle()
                + "\nTabs: " + tabs(activity.pager.getAdapter()) + "\nRows of the open tab:");
        Screens.rows(list).forEach(row -> System.out.println("  " + row));

        assertEquals("Transactions | Refunds", tabs(activity.pager.getAdapter()));
        // Each row's texts are joined with two spaces; the part before the first gap is the first
        // text view's content.
        assertEquals("Coffee -3.20", Screens.rows(list).get(0).split("  ")[0]);

        // Runs the menu item with id 1, which is expected to switch to the second section and its
        // two tabs.
        menu.performIdentifierAction(1, 0);
        assertEquals("Community", activity.getTitle());
        assertEquals("News | Photos", tabs(activity.pager.getAdapter()));
        assertEquals(SocialFeedFragment.class, Screens.openTab(activity).getClass());
    }

    @Test
    public void recreationReopensTheOpenSection() throws Exception {
        Screens.start();
        // A second activity is built over the same running server. Its section is changed through
        // menuItemClicked rather than through a menu.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().menuItemClicked(1, controller.get().sections.get(1));
        Screens.openTab(controller.get());
        // recreate() destroys the activity and creates it again with saved state. The second
        // section is expected to come back rather than the first.
        MainActivity activity = controller.recreate().get();
        assertEquals("Community", activity.getTitle());
        assertEquals("News | Photos", tabs(activity.pager.getAdapter()));
        assertEquals(SocialFeedFragment.class, Screens.openTab(activity).getClass());
    }

    /**
     * Joins the adapter's page titles with " | ", for example "News | Photos".
     */
    private static String tabs(PagerAdapter adapter) {
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(adapter.getPageTitle(i));
        }
        return tabs.toString();
    }
}
