/*
 * Single-method callback that is handed a media3 Metadata object.
 */
package o;

import androidx.media3.common.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
