/*
 * Checks that a VideoListAdapter's Picasso instance loads a thumbnail for an mp4 URL from a frame
 * of the video. Robolectric's MediaMetadataRetriever shadow supplies that frame.
 */
package videolist;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoRequestHandlerTest {
    @Test
    public void mp4ThumbnailLoadsAFrameOfTheVideo() throws Exception {
        String video = "http://127.0.0.1/clips/harbour.mp4";
        Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // Registers a red 8 by 6 frame at time 1 for this URL. The thumbnail is expected to be
        // that frame, with height 6 and red pixels.
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 1, frame);
        VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication(), new ArrayList(), () -> { }, null);
        // Picasso's get() refuses to run on the main thread, so the load runs on a pool thread
        // while the test waits for its result.
        Bitmap thumbnail = CompletableFuture.supplyAsync(() -> {
            try {
                return adapter.picasso.load(video).get();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }).get();
        assertEquals(6, thumbnail.getHeight());
        assertEquals(Color.RED, thumbnail.getPixel(3, 3));
    }
}
