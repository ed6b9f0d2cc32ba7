/*
 * Picasso request handler that serves .mp4 URLs by reading one frame of the video and returning it
 * as the image, reported as loaded from the network.
 */
package videolist;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.HashMap;

public final class VideoRequestHandler extends RequestHandler {

    public final String videoExtension;

    public VideoRequestHandler() {
        videoExtension = ".mp4";
    }

    @Override
    public final boolean canHandleRequest(Request data) {
        // Matches the extension anywhere in the URI string, including the query, not only at its
        // end.
        return data.uri.toString().contains(videoExtension);
    }

    @Override
    public final Result load(Request request, int networkPolicy) throws IOException {
        // The thumbnail is a frame of the video, read from its URL.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(request.uri.toString(), new HashMap<String, String>());
        // With no time argument the retriever picks a representative frame; release runs only
        // after the frame has been read.
        Bitmap frame = retriever.getFrameAtTime();
        retriever.release();
        return new Result(frame, Picasso.LoadedFrom.NETWORK);
    }
}
