/*
 * Forwards SurfaceHolder lifecycle events to the player behind the host view: for kind 0 the Exo
 * view's PlayerQueueController and its PlayerCore, otherwise the native view's NativePlayer.
 * Creation attaches the holder's Surface and may start playback. A size change re-applies a saved
 * seek and play request, for the native player only. Destruction detaches and releases the
 * Surface, and for the native player also resets and releases the MediaPlayer.
 */
package app.video;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.devbrackets.android.exomedia.core.video.exo.ExoSurfaceVideoView;
import com.devbrackets.android.exomedia.core.video.mp.NativeSurfaceVideoView;

import nativeplayer.NativePlayer;

import player.PlayerCore;

import videoview.VideoHost;

public final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    // 0: ExoPlayer-backed view, otherwise the MediaPlayer-backed view
    public final int kind;

    public final VideoHost target;

    public SurfaceHolderCallback(VideoHost target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        switch (this.kind) {
            case 0:
                return;
            default:
                NativePlayer player = ((NativeSurfaceVideoView) this.target).o;
                if (player.mediaPlayer != null && width > 0 && height > 0) {
                    long position = player.seekPosition;
                    if (position != 0) {
                        player.seekTo(position);
                    }
                    if (player.playRequested) {
                        player.start();
                    }
                }
                return;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        int i = this.kind;
        VideoHost videoHost = this.target;
        switch (i) {
            case 0:
                PlayerQueueController controller = ((ExoSurfaceVideoView) videoHost).n;
                Surface surface = holder.getSurface();
                PlayerCore playerCore = (PlayerCore) controller.target;
                playerCore.surface = surface;
                playerCore.applySurface(surface);
                // When the controller's reauthPending flag is set, playback begins as soon as a
                // surface is attached.
                if (controller.reauthPending)
                    ((PlayerCore) controller.target).playerEngine.setPlayWhenReady(true);
                return;
            default:
                NativePlayer player = ((NativeSurfaceVideoView) videoHost).o;
                Surface surface2 = holder.getSurface();
                player.mediaPlayer.setSurface(surface2);
                if (player.playRequested) {
                    player.start();
                }
                return;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        int kind = this.kind;
        VideoHost videoHost = this.target;
        switch (kind) {
            case 0:
                PlayerQueueController controller = ((ExoSurfaceVideoView) videoHost).n;
                PlayerCore playerCore = (PlayerCore) controller.target;
                Surface surface = playerCore.surface;
                // The Surface stored on PlayerCore is released, then cleared and replaced with
                // null through applySurface before the holder's own Surface is released.
                if (surface != null)
                    surface.release();
                playerCore.surface = null;
                playerCore.applySurface(null);
                holder.getSurface().release();
                return;
            default:
                holder.getSurface().release();
                NativePlayer player = ((NativeSurfaceVideoView) videoHost).o;
                // Exceptions from reset or release are swallowed so that playRequested is still
                // cleared, which keeps a later surfaceCreated from auto-starting.
                player.state = 2;
                try {
                    player.mediaPlayer.reset();
                    player.mediaPlayer.release();
                } catch (Exception unused) {
                }
                player.playRequested = false;
                return;
        }
    }
}
