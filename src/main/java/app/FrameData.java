/*
 * Holds one frame's bytes, timestamp, type, index and zbcr metadata, all fixed at construction;
 * the byte array is kept by reference, not copied.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcr;

public final class FrameData {
    public final byte[] data;
    public final long timestamp;
    public final int type;
    public final zbcr metadata;
    public final int index;

    public FrameData(byte[] data, long timestamp, zbcr metadata, int type, int index) {
        this.data = data;
        this.timestamp = timestamp;
        this.metadata = metadata;
        this.type = type;
        this.index = index;
    }
}
