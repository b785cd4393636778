/*
 * Declares the lifecycle of a video input source with start, pause, resume, stop and two release
 * forms. Its nested interfaces describe the input side: SurfaceBase is an empty common type that
 * getSurfaceBase returns. BufferedSurface adds BufferProvider of EncoderInputBuffer.
 * SurfaceListener delivers a Surface to a callback run on a given executor.
 */
package o;

import android.view.Surface;

import androidx.camera.video.internal.BufferProvider;

import java.util.concurrent.Executor;

public interface VideoSurfaceProvider {

    public interface BufferedSurface extends VideoSurfaceProvider.SurfaceBase, BufferProvider<EncoderInputBuffer> {
    }

    public interface SurfaceBase {
    }

    public interface SurfaceListener extends VideoSurfaceProvider.SurfaceBase {

        public interface SurfaceCallback {

            public void onSurfaceReady(Surface surface);

        }


        public void setSurfaceCallback(Executor executor, VideoSurfaceProvider.SurfaceListener.SurfaceCallback surfaceCallback);

    }

    public void start();
    public void pause();
    public void resume();
    public void stop();
    public VideoSurfaceProvider.SurfaceBase getSurfaceBase();
    /**
     * An overload of start() that also takes a ProviderCallback together with the executor it is
     * meant to run on.
     */
    public void start(ProviderCallback callback, Executor executor);
    public void release();
    public void release(long timeoutMs);

}
