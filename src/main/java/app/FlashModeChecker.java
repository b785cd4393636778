package app;

import android.hardware.camera2.CaptureRequest;

import java.util.List;

/**
 * Decides whether a capture has to use flash.
 */
public class FlashModeChecker {

    /**
     * Creates {@link FlashModeChecker} instance
     */
    public FlashModeChecker() {
        // Read once, so overrides added after construction are not seen.
        available = DeviceOverrides.get(FlashModeOverride.class) != null;
    }

    /**
     * Checks whether any of the requests asks for auto or always flash, when the device
     * override is present and the flag is set.
     *
     * @param captureRequests         List of requests used to capture image
     * @param extensionsOutputHasFlash Whether flash is to be checked at all
     * @return Returns whether flash has to be used
     */
    public boolean shouldUseFlash(List<CaptureRequest> captureRequests,
                                  boolean extensionsOutputHasFlash) {
        if (available && extensionsOutputHasFlash) {
            // Returns on the first match; an empty list gives false.
            for (CaptureRequest request : captureRequests) {
                // The Integer result is unboxed to int here.
                int state = request.get(CaptureRequest.CONTROL_AE_MODE);
                if (state == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                        || state == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                    return true;
                }
            }
        }
        return false;
    }

    private final boolean available;
}
