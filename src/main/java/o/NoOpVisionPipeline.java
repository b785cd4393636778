/*
 * Satisfies PipelineBridge without doing any vision work. All three process methods return the
 * bytes of PipelineResults.EMPTY and ignore their frame, bitmap, buffer and size arguments. Each
 * initializer returns the same handle, 1, and stop reports success. The other lifecycle methods do
 * nothing, and no method reads the handles it is given.
 */
package o;

import android.graphics.Bitmap;

import com.google.android.libraries.vision.visionkit.pipeline.alt.PipelineException;

import java.nio.ByteBuffer;

// Pipeline stand-in that does nothing and always returns empty results.
final class NoOpVisionPipeline implements PipelineBridge {
    @Override
    public final byte[] process(long pipeline, long resultsCallback, long timestamp, byte[] frameData, int width, int height, int rotation, int format) {
        // PipelineResults.EMPTY is serialized again on every call.
        return PipelineResults.EMPTY.toBytes();
    }

    @Override
    public final byte[] processBitmap(long pipeline, long timestamp, Bitmap bitmap, int width, int height, int rotation, int format) {
        return PipelineResults.EMPTY.toBytes();
    }

    @Override
    public final byte[] processYuvFrame(long pipeline, long timestamp, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, int yStride, int uvStride, int uvPixelStride, int rotation) {
        return PipelineResults.EMPTY.toBytes();
    }

    public NoOpVisionPipeline() {}

    @Override
    public final long initialize(byte[] config, long resultsCallback, long frameBufferReleaseCallback, long frameManager, long extraHandle) {
        // The config bytes and all callback and frame-manager handles are ignored, and 1 comes
        // back every time.
        return 1L;
    }

    @Override
    public final long initializeResultsCallback() {
        return 1L;
    }

    @Override
    public final long initializeFrameBufferReleaseCallback(long frameManager) {
        return 1L;
    }

    @Override
    public final long initializeFrameManager() {
        return 1L;
    }

    @Override
    public final void release() {}

    /**
     * Although the signature allows PipelineException, this body never throws it, and the same
     * holds for waitUntilIdle.
     */
    @Override
    public final void start(long pipeline) throws PipelineException {

    }

    @Override
    public final void waitUntilIdle(long pipeline) throws PipelineException {

    }

    @Override
    public final boolean stop(long pipeline) {
        // The result is true even if start was never called.
        return true;
    }

    @Override
    public final void close(long pipeline, long resultsCallback, long frameBufferReleaseCallback, long frameManager) {

    }
}
