/*
 * Converts a camera access error into a CameraUnavailableException by translating its reason code
 * to the matching unavailable-reason constant.
 */
package app;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.CameraUnavailableException;

public final class CameraExceptionMapper {
    public static CameraUnavailableException toUnavailableException(CameraAccessExceptionCompat cameraAccessExceptionCompat) {
        int i;
        switch (cameraAccessExceptionCompat.getReason()) {
            case CameraAccessExceptionCompat.CAMERA_DISABLED:
                i = CameraUnavailableException.CAMERA_DISABLED;
                break;
            case CameraAccessExceptionCompat.CAMERA_DISCONNECTED:
                i = CameraUnavailableException.CAMERA_DISCONNECTED;
                break;
            case CameraAccessExceptionCompat.CAMERA_ERROR:
                i = CameraUnavailableException.CAMERA_ERROR;
                break;
            case CameraAccessExceptionCompat.CAMERA_IN_USE:
                i = CameraUnavailableException.CAMERA_IN_USE;
                break;
            case CameraAccessExceptionCompat.MAX_CAMERAS_IN_USE:
                i = CameraUnavailableException.CAMERA_MAX_IN_USE;
                break;
            case CameraAccessExceptionCompat.CAMERA_UNAVAILABLE_DO_NOT_DISTURB:
                i = CameraUnavailableException.CAMERA_UNAVAILABLE_DO_NOT_DISTURB;
                break;
            // Any reason without a case here is reported as an unknown error, so every input
            // yields an exception rather than being rejected.
            default:
                i = CameraUnavailableException.CAMERA_UNKNOWN_ERROR;
                break;
        }
        // The original exception goes in as the second argument, so its message and stack stay
        // reachable from the new one.
        return new CameraUnavailableException(i, cameraAccessExceptionCompat);
    }
}
