/*
 * DeferrableSurface around a Surface given at construction. effectTypeIsVoIP hands that same
 * surface back at once as an already-completed future.
 */
package app;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class FixedDeferrableSurface extends DeferrableSurface {
    private Surface surface;

    public FixedDeferrableSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final PendingResult<Surface> effectTypeIsVoIP() {
        return FutureUtils.immediateFuture(this.surface);
    }
}
