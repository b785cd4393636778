/*
 * Base for camera previews shown inside a FrameLayout: subclasses provide the surface, the preview
 * view and lifecycle. Until markReady runs, redraw does nothing; afterwards it passes the
 * container's size and layout direction with the view to the PreviewTransformer to fit it.
 */
package o;

import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.SurfaceRequest;

public abstract class CameraPreviewBase {
    private boolean isReady = false;
    private final PreviewTransformer callback;
    FrameLayout previewContainer;
    Size previewSize;

    public abstract void provideSurface(SurfaceRequest surfaceRequest, ReadyCallback readyCallback);

    public abstract void stop();

    abstract PendingResult<Void> createResult();

    abstract View findView();

    abstract void prepare();

    public abstract void release();

    public interface ReadyCallback {
        void onReady();
    }

    CameraPreviewBase(FrameLayout frameLayout, PreviewTransformer transformer) {
        this.previewContainer = frameLayout;
        this.callback = transformer;
    }

    // Fits the preview view to the container, but only once it is ready and the view exists.
    public void redraw() {
        View findView = findView();
        if (findView == null || !this.isReady) {
            return;
        }
        this.callback.transformView(new Size(this.previewContainer.getWidth(), this.previewContainer.getHeight()), this.previewContainer.getLayoutDirection(), findView);
    }

    /**
     * Calls redraw at once because redraw calls made before readiness returned without effect.
     */
    void markReady() {
        this.isReady = true;
        redraw();
    }
}
