/*
 * Wraps a camera2 capture session behind an interface whose capture, burst, abort and
 * stop-repeating methods take the same request and callback types as CameraCaptureSession. A
 * caller can read back the device, configuration and state callback the session was built with.
 * Close, prepare and releaseFuture are separate calls, so a caller can start release and wait on
 * the returned future.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.List;

public interface CaptureSession {
    /**
     * Every hook has an empty body, so a subclass overrides only the events it needs. Three hooks
     * have package-private access and can only be overridden from classes in package o.
     */
    public static abstract class SessionStateCallback {
        protected void onActive(CaptureSession session) { }
        protected void onClosed(CaptureSession session) { }
        void onConfigureFailed(CaptureSession session) { }
        public void onConfigured(CaptureSession session) { }
        protected void onReady(CaptureSession session) { }
        public void onSessionDone(CaptureSession session) { }
        void onSurfacePrepared(CaptureSession session, Surface surface) { }
        void onCaptureQueueEmpty(CaptureSession session) { }
    }

    void abortCaptures() throws CameraAccessException;

    int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback listener)
            throws CameraAccessException;

    int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback listener)
            throws CameraAccessException;

    CameraDevice getDevice();

    SessionStateCallback getSessionCallback();

    SessionConfig getSessionConfiguration();

    void close();

    void prepare();

    VoidFuture<Void> releaseFuture();

    void stopRepeating() throws CameraAccessException;

}
