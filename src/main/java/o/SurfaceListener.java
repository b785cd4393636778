/*
 * Contract for processing input and tracking an output surface and its size; only
 * getCompletionFuture and release have defaults, release doing nothing.
 */
package o;

import android.util.Size;
import android.view.Surface;

public interface SurfaceListener {
    default PendingResult<Void> getCompletionFuture() {
        return FutureUtils.immediateFuture((Object) null);
    }

    void process(ProcessorInput input);

    void onSurfaceChanged(Surface surface, int format);

    void onSurfaceSizeChanged(Size size);

    default void release() {}
}
