/*
 * Checks in Robolectric how TabPagerAdapter titles and orders its pages. A tab whose title is null
 * is expected to get a fallback title, and under a right-to-left layout each page's fragment must
 * still match its title. Each test builds a FragmentActivity only for its fragment manager and
 * context, then creates the adapter directly.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {
    @Test
    public void untitledTabIsTitledWithTheAppName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(),
                Collections.singletonList(new TabInfo(null, null, "social", new String[0])), activity);
        // The only tab has a null title, so the expected text is the fallback the adapter shows in
        // its place.
        assertEquals("Content Tabs", adapter.getPageTitle(0));
    }

    @Test
    public void rightToLeftPagesMatchTheirTitles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Configuration rightToLeft = new Configuration(activity.getResources().getConfiguration());
        // A right-to-left locale sets the layout direction to RTL. The adapter gets a context
        // built from this configuration, not the activity's own.
        rightToLeft.setLayoutDirection(new Locale("ar"));
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(), Arrays.asList(
                new TabInfo("First", Fragment.class, "first", new String[0]),
                new TabInfo("Second", Fragment.class, "second", new String[0]),
                new TabInfo("Third", Fragment.class, "third", new String[0])),
                activity.createConfigurationContext(rightToLeft));
        // Each fragment carries its tab's tag, the third TabInfo argument, under the key
        // "transation_provider". The tags are the titles in lower case, so this holds only if
        // titles and fragments are reordered together.
        for (int position = 0; position < 3; position++) {
            assertEquals(adapter.getPageTitle(position).toString().toLowerCase(),
                    adapter.getItem(position).getArguments().getString("transation_provider"));
        }
        // In right-to-left order, position 0 is the last tab, "Third".
        assertEquals("Third", adapter.getPageTitle(0));
    }
}
