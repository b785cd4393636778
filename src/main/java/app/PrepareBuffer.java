/*
 * Mutable holder that pairs a byte array with a payload, an index, a count and a timestamp.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcr;

public final class PrepareBuffer {
    public byte[] data;
    public zbcr payload;
    public int index;
    public long timestamp;
    public int count;
}
