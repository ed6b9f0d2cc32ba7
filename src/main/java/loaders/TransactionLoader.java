package loaders;

import android.os.AsyncTask;

import com.facebook.PageRequest;

import java.util.List;

import model.VideoItem;

/**
 * Fetches a list request's page off the main thread and hands it to the screen.
 */
public final class TransactionLoader extends AsyncTask<Void, Void, List<VideoItem>> {
    public final PageRequest request;

    public TransactionLoader(PageRequest request) {
        this.request = request;
    }

    @Override
    protected List<VideoItem> doInBackground(Void... voids) {
        return request.fetch(null);
    }

    @Override
    protected void onPostExecute(List<VideoItem> page) {
        request.deliver(page);
    }
}
