/*
 * Builds camera capture sessions by choosing one of three CameraDevice calls from the session
 * config. A reprocessable session is made when an input configuration is present, a constrained
 * high-speed session for the high-speed type, and the base path otherwise. Every path gets the
 * same executor-backed callback, output surfaces and Handler. The Handler is read back from params
 * as a HandlerHolder, which create supplies as the superclass state.
 */
package app;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.List;

class ReprocessCameraDeviceWrapper extends CameraDeviceWrapper {

    ReprocessCameraDeviceWrapper(CameraDevice cameraDevice, Object state) {
        super(cameraDevice, state);
    }

    /**
     * Wraps the handler in a HandlerHolder so that createCaptureSession can cast params back and
     * reach it.
     */
    static ReprocessCameraDeviceWrapper create(CameraDevice cameraDevice, Handler handler) {
        return new ReprocessCameraDeviceWrapper(cameraDevice,
                new CameraDeviceWrapper.HandlerHolder(handler));
    }

    @Override
    public void createCaptureSession(SessionConfig config)
            throws CameraAccessExceptionCompat {
        checkPreconditions(cameraDevice, config);
        // Pairs the config's executor with its state callback, so each path hands the camera one
        // callback object.
        final CaptureSessionCallbacks.ExecutorStateCallback callback = new CaptureSessionCallbacks.ExecutorStateCallback(
                config.getExecutor(), config.getStateCallback());
        final List<Surface> outputs = unpackSurfaces(
                config.getOutputConfigurations());
        final Handler handler = ((CameraDeviceWrapper.HandlerHolder) params).handler;
        final InputConfigWrapper inputConfig = config.getInputConfiguration();

        // The input configuration is checked first, so a config with an input and the high-speed
        // type still gets a reprocessable session.
        if (inputConfig != null) {
            try {
                final InputConfiguration inputConfig2 = (InputConfiguration) inputConfig.unwrap();
                cameraDevice.createReprocessableCaptureSession(inputConfig2,
                        outputs, callback, handler);
                return;
            } catch (CameraAccessException e) {
                // Rethrows the platform exception as the compat type this method declares.
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            }
        }
        // Only reached when there is no input configuration.
        if (config.getSessionType() == SessionConfiguration
                .SESSION_HIGH_SPEED) {
            try {
                cameraDevice.createConstrainedHighSpeedCaptureSession(outputs,
                        callback, handler);
                return;
            } catch (CameraAccessException e) {
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            }
        }
        // Any other session type goes through the superclass's base path with the same outputs,
        // callback and handler.
        createBaseCaptureSession(cameraDevice, outputs, callback, handler);
    }
}
