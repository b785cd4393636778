package o;

import android.util.Size;

public final class RotationHelper {
    public static void setRotation(Configurable.Builder<?, ?, ?> builder, int rotation) {
        OutputConfig outputConfig = (OutputConfig) builder.getConfig();
        // -1 is passed as the fallback, so -1 stands for no rotation configured yet.
        int currentRotation = outputConfig.getRotation(-1);
        if (currentRotation == -1 || currentRotation != rotation) {
            ((OutputConfig.Builder) builder).setRotation(rotation);
        }
        // The resolution swap below is skipped when either rotation is -1 or the rotation did not
        // change.
        if (currentRotation == -1 || rotation == -1 || currentRotation == rotation) {
            return;
        }
        // Example: changing from 0 to 90 degrees gives a difference of 90, so a 640x480 resolution
        // becomes 480x640. Changing from 90 to 270 degrees gives 180, so the size is kept.
        int currentDegrees = RotationUtil.toDegrees(currentRotation);
        // A quarter turn swaps width and height of the configured resolution
        if (Math.abs(RotationUtil.toDegrees(rotation) - currentDegrees) % 180 == 90) {
            Size resolution = outputConfig.getResolution(null);
            // If no resolution is configured, there is nothing to swap.
            if (resolution != null) {
                OutputConfig.Builder outputBuilder = (OutputConfig.Builder) builder;
                outputBuilder.setResolution(new Size(resolution.getHeight(), resolution.getWidth()));
            }
        }
    }
}
