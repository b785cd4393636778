/*
 * Finds supported output sizes for one camera id and format through a component looked up at call
 * time.
 */
package o;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class SizeProvider {
    private final String cameraId;

    public SizeProvider(String cameraId) {
        this.cameraId = cameraId;
    }

    public List<Size> getSupportedSizes(int format) {
        CameraInfoComponent cameraInfoComponent = (CameraInfoComponent)ComponentLookup.find(CameraInfoComponent.class);
        // When the lookup finds no component, an empty list is returned instead of null, so
        // callers can iterate without checks.
        if (cameraInfoComponent == null) {
            return new ArrayList();
        }
        return cameraInfoComponent.getSizes(this.cameraId, format);
    }
}
