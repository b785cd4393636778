/*
 * Builds a ViewVisibilityChanged around a VisibilityTag that NetworkModule's ComponentManager
 * creates from its class, anew on each invoke.
 */
package o

import kotlin.jvm.internal.Lambda

object ViewVisibilityChangedProvider : Lambda<ViewVisibilityChanged>(0), Function0<ViewVisibilityChanged> {
    override fun invoke(): ViewVisibilityChanged {
        val tag: VisibilityTag = NetworkModule.getComponentManager().create(VisibilityTag::class.java)
        return ViewVisibilityChanged(tag)
    }
}
