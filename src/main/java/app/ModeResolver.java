/*
 * Returns the device-wide override's mode if one exists, otherwise the mode from the override for
 * this screen name and camera descriptor, otherwise 3.
 */
package app;

public class ModeResolver {

    public int resolveMode(String screenName, CameraDescriptor pathAndBottomTabViewModel) {
        DeviceModeOverride keyValueStoreMigrationHelper = DeviceOverrides.get(DeviceModeOverride.class);
        if (keyValueStoreMigrationHelper != null) {
            return keyValueStoreMigrationHelper.getDeviceMode();
        } else {
            CameraModeOverride debug = CameraOverrides.forCamera(screenName, pathAndBottomTabViewModel)
                                                    .get(CameraModeOverride.class);
            if (debug != null) {
                return debug.getCameraMode();
            }
        }
        // Reached only when neither override exists.
        return 3;
    }
}
