/*
 * Holds frames in a map keyed by timestamp, accepting them only while fewer than capacity entries
 * are stored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcq;

import java.util.HashMap;
import java.util.Map;

public final class FrameBuffer {
    private final int capacity;
    public final Map frames;

    public FrameBuffer(int capacity) {
        this.capacity = capacity;
        this.frames = new HashMap();
    }

    /** Stores the frame under its timestamp; drops it when the buffer is full. */
    public final boolean offer(Object frame, long timestamp) {
        synchronized (this) {
            // With capacity 0 every frame is dropped. A repeated timestamp replaces the stored
            // frame, so the size does not grow.
            if (this.frames.size() != this.capacity) {
                this.frames.put(timestamp, frame);
                return true;
            }
            zbcq.zba.zbc(this, "Buffer is full. Drop frame " + timestamp);
            return false;
        }
    }
}
