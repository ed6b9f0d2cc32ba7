/*
 * Routes renderer, buffer, DRM and metadata callbacks to the Player it holds. Most audio and video
 * events go unchanged to player.analyticsListener. Metadata and buffer updates also reach optional
 * listeners on the player, DRM key and provisioning requests go to player.drmCallback, and video
 * size changes first update each registered observer's view. Every method reads the player's
 * fields at call time, so listeners assigned on the player after construction are still reached.
 */
package player;

import android.view.Surface;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.protobuf.i_2;

import audio.AudioRendererListener;

import buffer.BufferUpdateCallback;

import drm.DrmCallback;
import drm.KeyRequest;
import drm.ProvisionRequest;

import event.Observer;

import holder.ObjectHolder;

import listener.MetadataHandler;

import metadata.MetadataOutputListener;

import progress.BufferProgressListener;

import text.TextHelper;

import video.VideoRendererListener;

import java.util.Iterator;
import java.util.UUID;

public final class PlayerListenerForwarder implements BufferUpdateCallback, DrmCallback, VideoRendererListener, AudioRendererListener, MetadataOutputListener {

   /**
    * Shared target whose listener fields are read fresh on each callback rather than cached here.
    */
   public final Player player;

   public PlayerListenerForwarder(Player player) {
      this.player = player;
   }

   // The variant flag does not change how the instance is built
   public PlayerListenerForwarder(Player player, int variant) {
      this(player);
   }

   public final void onAudioEnabled(i_2 counters) {
      this.player.analyticsListener.onAudioEnabled(counters);
   }

   public final void onMetadata(Metadata metadata) {
      Player player = this.player;
      MetadataHandler handler = player.metadataListener;
      // The metadata handler is optional and skipped when null, but analytics receives the
      // metadata in every case, after the handler.
      if (handler != null) {
         handler.onMetadata(metadata);
      }
      player.analyticsListener.onMetadata(metadata);
   }

   public final byte[] getKeyRequest(UUID uuid, KeyRequest request) {
      DrmCallback callback = this.player.drmCallback;
      // With no DRM callback on the player, an empty array is returned rather than null. Otherwise
      // the request is delegated to the callback.
      return callback != null ? callback.getKeyRequest(uuid, request) : new byte[0];
   }

   public final void onAudioDisabled(i_2 counters) {
      this.player.analyticsListener.onAudioDisabled(counters);
   }

   public final void onAudioInputFormatChanged(Format format) {
      this.player.analyticsListener.onAudioInputFormatChanged(format);
   }

   public final void onUpdate() {
      Player player = this.player;
      BufferProgressListener listener = player.bufferUpdateListener;
      // The buffered percentage is read from the player only when a buffer listener is set; with
      // none, the update is ignored.
      if (listener != null) {
         listener.onBufferingUpdate(player.getBufferedPercentage());
      }
   }

   public final byte[] getProvisionRequest(UUID uuid, ProvisionRequest request) {
      DrmCallback callback = this.player.drmCallback;
      // Same fallback as getKeyRequest: an empty array, not null, when the player has no DRM
      // callback.
      return callback != null ? callback.getProvisionRequest(uuid, request) : new byte[0];
   }

   public final void onVideoEnabled(i_2 counters) {
      this.player.analyticsListener.onVideoEnabled(counters);
   }

   public final void onVideoInputFormatChanged(Format format) {
      this.player.analyticsListener.onVideoInputFormatChanged(format);
   }

   public final void onVideoDisabled(i_2 counters) {
      this.player.analyticsListener.onVideoDisabled(counters);
   }

   public final void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
      this.player.analyticsListener.onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
   }

   public final void onAudioSessionId(int audioSessionId) {
      this.player.analyticsListener.onAudioSessionId(audioSessionId);
   }

   public final void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
      this.player.analyticsListener.onAudioSinkUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
   }

   public final void onDroppedFrames(int count, long elapsedMs) {
      this.player.analyticsListener.onDroppedFrames(count, elapsedMs);
   }

   public final void onRenderedFirstFrame(Surface surface) {
      this.player.analyticsListener.onRenderedFirstFrame(surface);
   }

   public final void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
      this.player.analyticsListener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
   }

   public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
      Player player = this.player;
      // Each observer's holder.view is cast to VideoView, so any other view type throws
      // ClassCastException and stops the loop. Its f member receives the rotation first, then the
      // pixel ratio with width and height.
      Iterator iterator = player.observers.iterator();

      while(iterator.hasNext()) {
         Observer observer = (Observer)iterator.next();
         ObjectHolder holder = observer.holder;
         VideoView rotatedView = (VideoView)holder.view;
         rotatedView.f.a(unappliedRotationDegrees, false);
         VideoView resizedView = (VideoView)holder.view;
         resizedView.f.e(pixelWidthHeightRatio, width, height);
         TextHelper.failIfNotNull(holder.value);
      }

      // Analytics is told only after all observers are handled, so an exception from an observer
      // means analytics never sees this size change.
      player.analyticsListener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
   }
}
