/*
 * Zero-argument factory that builds a new SetSurface on every invoke.
 */
package o

import kotlin.jvm.internal.Lambda

object SetSurfaceProvider : Lambda<SetSurface>(0), Function0<SetSurface> {
    override fun invoke(): SetSurface {
        return SetSurface()
    }
}
