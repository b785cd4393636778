/*
 * Runnable that hands a stored camera SurfaceRequest to the surface request handler of the preview
 * view owning the stored callback.
 */
package o;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.PreviewView$3;

public final class PreviewRequestRunnable implements Runnable {
    public final PreviewView$3 previewView;
    public final SurfaceRequest surfaceRequest;

    @Override
    public final void run() {
        PreviewViewLambdas.SurfaceRequestCallback callback = this.previewView;
        SurfaceRequest request = this.surfaceRequest;
        // this$0 is the callback's enclosing PreviewView instance.
        callback.this$0.surfaceRequestHandler.handleSurfaceRequest(request);
    }

    public PreviewRequestRunnable(PreviewView$3 toview, SurfaceRequest toRender) {
        this.previewView = toview;
        this.surfaceRequest = toRender;
    }
}
