/*
 * Creates a RenderEffect on first read of renderEffect through the subclass's createRenderEffect.
 * Later reads return that same cached instance.
 */
package o

import android.graphics.RenderEffect

abstract class RenderEffectCache {
        private var cachedEffect: RenderEffect? = null
        val renderEffect: RenderEffect
                get() {
                        var result = cachedEffect
                        if (result != null) {
                                return result
                        }
                        result = createRenderEffect()
                        cachedEffect = result
                        return result
                }
        /**
         * This is only called while the cache is still null.
         */
        protected abstract fun createRenderEffect(): RenderEffect
}
