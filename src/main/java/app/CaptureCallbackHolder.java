/*
 * Wraps a camera2 capture callback so it can travel wherever a CaptureCallbackBase is expected.
 * The private constructor makes wrap the only way to build one, and wrap passes its argument
 * straight through.
 */
package app;

import android.hardware.camera2.CameraCaptureSession;

final class CaptureCallbackHolder extends CaptureCallbackBase {
    private final CameraCaptureSession.CaptureCallback captureCallback;

    private CaptureCallbackHolder(CameraCaptureSession.CaptureCallback captureCallback) {
        // Rejecting null here means getCaptureCallback never returns null.
        if (captureCallback == null) {
            throw new NullPointerException("captureCallback is null");
        }
        this.captureCallback = captureCallback;
    }

    static CaptureCallbackHolder wrap(CameraCaptureSession.CaptureCallback request) {
        return new CaptureCallbackHolder(request);
    }

    final CameraCaptureSession.CaptureCallback getCaptureCallback() {
        return this.captureCallback;
    }
}
