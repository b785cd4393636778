/*
 * Sets a view's render effect from an optional source, clearing it when the source is null.
 */
package o

import android.view.View

internal object RenderEffectApplier {

    fun applyRenderEffect(view: View, source: RenderEffectSource?) {
        view.setRenderEffect(source?.renderEffect)
    }
}
