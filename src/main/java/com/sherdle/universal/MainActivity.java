/*
 * onCreate parses the config into two parallel lists, sectionTitles and sections, where index i
 * holds one section's title and its tabs. That same index serves as the menu item id and as the
 * value kept in openSection. menuItemClicked switches sections by recording the index and
 * replacing the pager adapter. onSaveInstanceState stores openSection so the next onCreate reopens
 * that section instead of section 0.
 */
package com.sherdle.universal;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ui.SectionMenuHost;
import app.ui.MenuClickListener;
import app.ui.TabInfo;
import app.ui.TabPagerAdapter;
import com.google.firebase.messaging.ActivityHolder;
import com.merge.elves.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The start: reads the sections and their tabs from assets/config.json, offers one menu item per
 * section and shows the chosen section's tabs in a pager, the first section at start and the open
 * one again when the activity is re-created.
 */
public class MainActivity extends AppCompatActivity implements SectionMenuHost {
    /**
     * Static and reassigned on every onCreate, so after re-creation it wraps the newest activity
     * instance.
     */
    public static ActivityHolder activityHolder;

    /**
     * Must stay index-aligned with sections: entry i of both lists describes the same section.
     */
    public final List<String> sectionTitles = new ArrayList<>();
    public final List<ArrayList<TabInfo>> sections = new ArrayList<>();
    public ViewPager pager;
    public int openSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHolder = new ActivityHolder(this);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        try (InputStream in = getAssets().open("config.json")) {
            // The "\\A" delimiter makes the whole stream a single token, so next() returns the
            // entire file as one string.
            JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject providers = config.getJSONObject("providers");
            JSONArray sectionList = config.getJSONArray("sections");
            for (int i = 0; i < sectionList.length(); i++) {
                JSONObject section = sectionList.getJSONObject(i);
                JSONArray tabList = section.getJSONArray("tabs");
                ArrayList<TabInfo> tabs = new ArrayList<>();
                for (int j = 0; j < tabList.length(); j++) {
                    JSONObject tab = tabList.getJSONObject(j);
                    // The provider value is a key into the top-level providers object, whose
                    // string there is a class name loaded by Class.forName below; a missing key or
                    // class aborts startup through the catch.
                    String provider = tab.getString("provider");
                    JSONArray dataList = tab.getJSONArray("data");
                    String[] data = new String[dataList.length()];
                    for (int k = 0; k < data.length; k++) {
                        data[k] = dataList.getString(k);
                    }
                    // A tab without "title" gets a null title rather than an empty string.
                    tabs.add(new TabInfo(tab.optString("title", null),
                            Class.forName(providers.getString(provider)), provider, data));
                }
                // Both lists are appended together only after all of a section's tabs parse, which
                // keeps them aligned.
                sectionTitles.add(section.getString("title"));
                sections.add(tabs);
            }
        } catch (IOException | JSONException | ClassNotFoundException e) {
            throw new IllegalStateException("Unreadable config.json", e);
        }
        int section = savedInstanceState == null ? 0 : savedInstanceState.getInt("section");
        // With an empty sections array, sections.get(0) throws IndexOutOfBoundsException.
        menuItemClicked(section, sections.get(section));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("section", openSection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < sections.size(); i++) {
            // Id and order are both i, so a clicked item's id is directly the section index that
            // menuItemClicked expects.
            menu.add(Menu.NONE, i, i, sectionTitles.get(i))
                    .setOnMenuItemClickListener(new MenuClickListener(activityHolder, sections.get(i), false));
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Shows the section of the clicked menu item, whose tabs are given. */
    public void menuItemClicked(int itemId, List tabs) {
        // Recorded so onSaveInstanceState can restore this section after re-creation.
        openSection = itemId;
        setTitle(sectionTitles.get(itemId));
        // A fresh adapter each time discards the previous section's pages.
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs, this));
    }
}
