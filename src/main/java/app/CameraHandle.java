/*
 * Describes a camera handle: its control, its details, its set of internal cameras and an extended
 * config that callers can read and replace.
 */
package app;

import androidx.camera.core.CameraControl;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;

import java.util.LinkedHashSet;

public interface CameraHandle {
    CameraControl getCameraControl();

    CameraDetails getCameraInfo();

    LinkedHashSet<CameraInternal> getCameraInternals();

    ExtendedCameraConfig getExtendedConfig();

    /**
     * Accepts every combination by default, including an empty one, so an implementation that can
     * refuse a set of use cases must override this.
     */
    default boolean isUseCasesCombinationSupported(UseCase... useCases) {
        return true;
    }

    void setExtendedConfig(ExtendedCameraConfig extendedConfig);
}
