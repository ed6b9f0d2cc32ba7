package tasks;

import com.facebook.PageRequest;

import java.util.List;

import model.VideoItem;

/**
 * Runs a feed load off the main thread: fetches the request's page for the search query (null
 * for none) and hands it to the screen on the main thread.
 */
public final class TaskRunnable implements Runnable {
    public final PageRequest request;
    public final String query;

    public TaskRunnable(PageRequest request, String query, int kind) {
        this.request = request;
        this.query = query;
    }

    @Override
    public void run() {
        List<VideoItem> page = request.fetch(query);
        request.activity.runOnUiThread(() -> request.deliver(page));
    }
}
