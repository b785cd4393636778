/*
 * Checks resolutions against the sizes a SupportedSizesProvider reports. The sizes are copied into
 * a set once, at construction. With no provider, every non-null resolution passes.
 */
package o;

import android.util.Size;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SizeFilter {

    private final SupportedSizesProvider provider;
    private final Set<Size> sizes;

    public SizeFilter(SupportedSizesProvider provider) {
        this.provider = provider;
        // The provider is queried only here, so later changes to its list are not seen. A null
        // provider gets an immutable empty set.
        sizes = provider != null ? new HashSet<>(provider.getSupportedSizes()) : Collections.emptySet();
    }

    public boolean hasProvider() {
        return provider != null;
    }

    public boolean isSupported(ResolutionInfo info) {
        if (info == null) {
            return false;
        }

        if (provider == null) {
            return true;
        }

        // android.util.Size equality compares both width and height, so a match needs both
        // dimensions to be equal.
        Size size = new Size(info.getWidth(), info.getHeight());
        return sizes.contains(size);
    }
}
