/*
 * Base callback whose capture start, completion and failure hooks are all empty, so subclasses
 * override only the events they need.
 */
package o;

import androidx.camera.core.impl.CameraCaptureFailure;

public abstract class CaptureCallback {
    public void onCompleted(CaptureResult result) {
    }

    public void onFailed(CameraCaptureFailure cameraCaptureFailure) {
    }

    public void onStarted() {
    }
}
