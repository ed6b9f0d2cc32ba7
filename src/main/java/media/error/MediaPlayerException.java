/*
 * Checked exception whose message names MediaPlayer and reports the error's what and extra codes.
 */
package media.error;

import android.media.MediaPlayer;

public final class MediaPlayerException extends Exception {

    public MediaPlayerException(int what, int extra) {
        super(MediaPlayer.class.getName() + " has had the error " + what + " with extras " + extra);
    }
}
