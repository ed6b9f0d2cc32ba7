/*
 * Callback interface that takes one ExoPlayer Metadata object per call.
 */
package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
	void onMetadata(Metadata metadata);
}
