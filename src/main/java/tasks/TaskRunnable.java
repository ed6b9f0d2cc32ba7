package tasks;

import com.facebook.g_2;

import java.util.List;

import model.VideoItem;

/**
 * Runs a feed load off the main thread: fetches the request's page for the search query (null
 * for none) and hands it to the screen on the main thread.
 */
public final class TaskRunnable implements Runnable {
    public final g_2 request;
    public final String query;

    public TaskRunnable(g_2 request, String query, int kind) {
        this.request = request;
        this.query = query;
    }

    @Override
    public void run() {
        List<VideoItem> page = request.fetch(query);
        request.activity.runOnUiThread(() -> request.deliver(page));
    }
}
