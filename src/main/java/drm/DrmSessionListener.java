package drm;

/**
 * Events of a DRM session.
 */
public interface DrmSessionListener {

    void onDrmKeysLoaded();

    void onDrmSessionManagerError(Exception error);

    void onDrmKeysRestored();

    void onDrmKeysRemoved();

    void onDrmSessionReleased();
}
