/*
 * Describes a frame source backed by an Android Surface, exposing size, format, rotation, input
 * and output frames, start and release, plus a start taking a change Listener and an Executor.
 */
package o;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface SurfaceSource {

    public interface Listener {
        void onChanged(SurfaceSource source);
    }

    SurfaceFrame getInput();

    int getRotation();

    Surface getSurface();

    SurfaceFrame getOutput();

    void start();

    int getHeight();

    void start(SurfaceSource.Listener listener, Executor executor);

    int getWidth();

    int getFormat();

    void release();
}
