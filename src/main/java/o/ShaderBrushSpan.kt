/*
 * Applies a shader brush and an optional alpha to text paint, caching the shader for the span's
 * current size.
 */
package o

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import kotlin.math.roundToInt

class ShaderBrushSpan(
    private val shaderBrush: ShaderSource,
    private val alpha: Float,
) : CharacterStyle(), UpdateAppearance {
    var size: SizeValue = SizeValue.Unspecified

    // the last created shader together with the size it was created for
    private var cachedShader: Pair<SizeValue, Shader>? = null

    override fun updateDrawState(p: TextPaint) {
        if (!alpha.isNaN()) {
            // Alpha is clamped to 0..1 and scaled, so 0.5 gives 127.5, which rounds to 128; NaN
            // leaves the paint alpha unchanged.
            p.alpha = (alpha.coerceIn(0f, 1f) * 255f).roundToInt()
        }

        if (size == SizeValue.Unspecified) return
        val cached = cachedShader
        // A new shader is created only when the size differs from the cached one.
        val shader = if (cached != null && cached.first == size) {
            cached.second
        } else {
            shaderBrush.createShader()
        }
        p.shader = shader
        cachedShader = size to shader
    }
}
