/*
 * Wraps a camera2 CameraDevice and opens capture sessions from a wrapped SessionConfiguration,
 * turning the platform CameraAccessException into the compat exception type that callers handle.
 */
package o;

class CameraDeviceImplApi21 extends o.BaseCameraDeviceImpl {
    CameraDeviceImplApi21(android.hardware.camera2.CameraDevice cameraDevice) {
        super(cameraDevice, null);
    }

    @Override
    public void createCaptureSession(SessionConfigurationWrapper sessionConfiguration) throws androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat {
        try {
            // unwrap() must yield a platform SessionConfiguration, or the cast throws
            // ClassCastException.
            this.cameraDevice.createCaptureSession((android.hardware.camera2.params.SessionConfiguration) sessionConfiguration.unwrap());
        } catch (android.hardware.camera2.CameraAccessException e) {
            throw androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
