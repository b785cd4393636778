/*
 * Holds mutable decoder activity counts as public fields that callers update directly (inits,
 * releases, queued, skipped, dropped and rendered buffers, and frame-processing offsets), and
 * prints them as fixed-format multi-line text.
 */
package o;

import androidx.media3.common.util.Util;

public final class DecoderCounters {
    public int decoderInits;
    public int decoderReleases;
    public int droppedBuffers;
    public int droppedInputBuffers;
    public int droppedToKeyframeEvents;
    public int maxConsecutiveDroppedBuffers;
    public int queuedInputBuffers;
    public int renderedOutputBuffers;
    public int skippedInputBuffers;
    public int skippedOutputBuffers;
    public long totalVideoFrameProcessingOffsetUs;
    public int videoFrameProcessingOffsetCount;

    public DecoderCounters() {
    }

    /**
     * The empty synchronized block acts as a memory barrier: writes made before this call become
     * visible to any thread that later synchronizes on the same object.
     */
    public final void lockCounters() {
        synchronized (this) {
        }
    }

    @Override
    public final String toString() {
        // The argument order differs from the field declaration order and must match the
        // placeholders one to one.
        return Util.formatInvariant("DecoderCounters {\n decoderInits=%s,\n decoderReleases=%s\n queuedInputBuffers=%s\n skippedInputBuffers=%s\n renderedOutputBuffers=%s\n skippedOutputBuffers=%s\n droppedBuffers=%s\n droppedInputBuffers=%s\n maxConsecutiveDroppedBuffers=%s\n droppedToKeyframeEvents=%s\n totalVideoFrameProcessingOffsetUs=%s\n videoFrameProcessingOffsetCount=%s\n}", Integer.valueOf(this.decoderInits), Integer.valueOf(this.decoderReleases), Integer.valueOf(this.queuedInputBuffers), Integer.valueOf(this.skippedInputBuffers), Integer.valueOf(this.renderedOutputBuffers), Integer.valueOf(this.skippedOutputBuffers), Integer.valueOf(this.droppedBuffers), Integer.valueOf(this.droppedInputBuffers), Integer.valueOf(this.maxConsecutiveDroppedBuffers), Integer.valueOf(this.droppedToKeyframeEvents), java.lang.Long.valueOf(this.totalVideoFrameProcessingOffsetUs), Integer.valueOf(this.videoFrameProcessingOffsetCount));
    }
}
