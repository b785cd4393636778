/*
 * Contract for turning a camera id, image format and size into a SurfaceConfig, and for choosing a
 * Size for each stream config given a list of surface configs. Factory builds one from a context,
 * an object and a set of ids.
 */
package o;

import android.content.Context;
import android.util.Size;

import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.SurfaceConfig;

import java.util.Map;
import java.util.Set;

public interface SurfaceConfigResolver {

    interface Factory {
        SurfaceConfigResolver create(Context context, Object obj, Set<String> ids) throws InitializationException;
    }

    SurfaceConfig resolveSurfaceConfig(String id, int format, Size size);

    Map<StreamConfig<?>, Size> resolveSizes(String id, java.util.List<SurfaceConfig> surfaceConfigs, java.util.List<StreamConfig<?>> streamConfigs);
}
