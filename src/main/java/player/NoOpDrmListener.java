/*
 * DRM session listener that ignores every key and session event; the error callback only
 * dereferences the stored player.
 */
package player;

import drm.DrmSessionListener;

public final class NoOpDrmListener implements DrmSessionListener {

   public final Player player;

   public NoOpDrmListener(Player player) {
      this.player = player;
   }

   public final void onDrmKeysRemoved() {
   }

   public final void onDrmSessionReleased() {
   }

   public final void onDrmKeysLoaded() {
   }

   public final void onDrmKeysRestored() {
   }

   public final void onDrmSessionManagerError(Exception error) {
      // getClass throws NullPointerException when player is null; the error argument itself is
      // dropped.
      this.player.getClass();
   }
}
