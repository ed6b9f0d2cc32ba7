/*
 * Same routing as the SurfaceHolder callback, but for TextureView. Kind 0 gives a Surface wrapping
 * the new SurfaceTexture to the Exo controller's PlayerCore; other kinds give it to the native
 * player's MediaPlayer. On destroy, the Exo path releases the Surface stored on PlayerCore. The
 * native path tears down the MediaPlayer first and then releases the Surface this class created.
 */
package app.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.devbrackets.android.exomedia.core.video.exo.ExoTextureVideoView;
import com.devbrackets.android.exomedia.core.video.mp.NativeTextureVideoView;

import nativeplayer.NativePlayer;

import player.PlayerCore;

import videoview.TextureHost;

public final class TextureCallback implements TextureView.SurfaceTextureListener {
    // 0: ExoPlayer-backed view, otherwise the MediaPlayer-backed view
    public final int kind;

    public final TextureHost target;

    // The native player's Surface, kept so that the destroy path can release it.
    private Surface nativeSurface;

    public TextureCallback(TextureHost target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        int kind = this.kind;
        TextureHost textureHost = this.target;
        switch (kind) {
            case 0:
                PlayerQueueController controller = ((ExoTextureVideoView) textureHost).n;
                // A new Surface is wrapped around each texture; storing it on PlayerCore lets
                // onSurfaceTextureDestroyed release it.
                Surface surface = new Surface(surfaceTexture);
                PlayerCore playerCore = (PlayerCore) controller.target;
                playerCore.surface = surface;
                playerCore.applySurface(surface);
                // A set reauthPending flag makes playback start once the surface is attached.
                if (controller.reauthPending)
                    ((PlayerCore) controller.target).playerEngine.setPlayWhenReady(true);
                return;
            default:
                NativePlayer player = ((NativeTextureVideoView) textureHost).o;
                Surface surface2 = new Surface(surfaceTexture);
                nativeSurface = surface2;
                player.mediaPlayer.setSurface(surface2);
                if (player.playRequested) {
                    player.start();
                }
                return;
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        int kind = this.kind;
        TextureHost textureHost = this.target;
        switch (kind) {
            case 0:
                PlayerQueueController controller = ((ExoTextureVideoView) textureHost).n;
                PlayerCore playerCore = (PlayerCore) controller.target;
                Surface surface = playerCore.surface;
                if (surface != null)
                    surface.release();
                playerCore.surface = null;
                playerCore.applySurface(null);
                surfaceTexture.release();
                return true;
            default:
                surfaceTexture.release();
                NativePlayer player = ((NativeTextureVideoView) textureHost).o;
                // Exceptions from reset or release are ignored so the native Surface is still
                // released and playRequested cleared, which keeps a later
                // onSurfaceTextureAvailable from auto-starting.
                player.state = 2;
                try {
                    player.mediaPlayer.reset();
                    player.mediaPlayer.release();
                } catch (Exception unused) {
                }
                if (nativeSurface != null)
                    nativeSurface.release();
                // Nulling the field keeps a repeated destroy call from releasing the same Surface
                // twice.
                nativeSurface = null;
                player.playRequested = false;
                return true;
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        switch (this.kind) {
            case 0:
                return;
            default:
                NativePlayer player = ((NativeTextureVideoView) this.target).o;
                // Native player only, and only with an existing MediaPlayer and positive size:
                // re-applies a nonzero saved seek position, then resumes if play was requested.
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
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
