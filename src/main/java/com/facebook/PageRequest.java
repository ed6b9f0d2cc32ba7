package com.facebook;

import androidx.fragment.app.FragmentActivity;

import app.transactions.TransactionListFragment;
import com.merge.elves.R;
import feed.SocialFeedFragment;
import listadapter.BaseListAdapter;
import logging.Logger;
import model.VideoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * The load request of a list or feed tab. The tab's data names the list (a URL, relative to the
 * list server's address), the page size and, for a feed, its access key; {@code page} is the
 * page to fetch. fetch runs off the main thread, deliver hands the page to the screen.
 */
public final class PageRequest {
    public final String[] data;
    public final FragmentActivity activity;
    public final Object callback;
    public int page = 1;
    public String nextPage;

    public PageRequest(String[] data, FragmentActivity activity, Object callback) {
        this.data = data;
        this.activity = activity;
        this.callback = callback;
    }

    /** Fetches the page, filtered by the search query when one is given; an error gives no items. */
    public List<VideoItem> fetch(String query) {
        List<VideoItem> items = new ArrayList<>();
        nextPage = null;
        try {
            StringBuilder spec = new StringBuilder(data[0]).append("?page=").append(page);
            if (data.length > 1) {
                spec.append("&per_page=").append(URLEncoder.encode(data[1], "UTF-8"));
            }
            if (data.length > 2) {
                spec.append("&key=").append(URLEncoder.encode(data[2], "UTF-8"));
            }
            if (query != null) {
                spec.append("&q=").append(URLEncoder.encode(query, "UTF-8"));
            }
            URL url = new URL(new URL(activity.getString(R.string.list_server)), spec.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                JSONObject page = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                JSONArray rows = page.getJSONArray("items");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    VideoItem item = new VideoItem();
                    item.title = row.getString("title");
                    item.date = new Date(row.getLong("date"));
                    item.imageUrl = row.optString("image", null);
                    item.videoThumbnailUrl = row.optString("video_thumbnail", null);
                    item.fallbackImageUrl = row.optString("fallback_image", null);
                    item.link = row.optString("link", null);
                    items.add(item);
                }
                nextPage = page.has("next") ? page.getString("next") : null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            Logger.warn("ListLoad", "Loading page %d of %s failed: %s", page, data[0], e);
        }
        return items;
    }

    /** On the main thread: adds the page to the screen's rows and shows them. */
    public void deliver(List<VideoItem> page) {
        if (callback instanceof TransactionListFragment) {
            TransactionListFragment screen = (TransactionListFragment) callback;
            screen.items.addAll(page);
            screen.adapter.setHasEndlessScroll(nextPage != null);
            screen.adapter.setState(screen.items.isEmpty() ? BaseListAdapter.STATE_EMPTY : BaseListAdapter.STATE_ITEMS);
        } else {
            SocialFeedFragment screen = (SocialFeedFragment) callback;
            screen.items.addAll(page);
            screen.setNextPage(nextPage);
            screen.adapter.loading = nextPage != null;
            screen.adapter.showState(screen.items.isEmpty() ? BaseListAdapter.STATE_EMPTY : BaseListAdapter.STATE_ITEMS);
            screen.refreshLayout.setRefreshing(false);
        }
    }
}
