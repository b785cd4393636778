/*
 * Derives a Typeface with font variation settings by routing it through a per-thread Paint and
 * returning the Paint's resulting typeface. Null input returns null, and an empty settings list
 * returns the typeface unchanged.
 */
package app

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import o.clearTextShouldFit
import o.getSupplementaryText
import o.v0

internal object TypefaceVariations {

    /**
     * Each thread reuses its own Paint, so concurrent callers never overwrite each other's
     * typeface.
     */
    private val threadLocalPaint = ThreadLocal<Paint>()

    fun applyVariations(typeface: Typeface?, builder: v0.ProtoBufTypeBuilder, context: Context): Typeface? {
        typeface ?: return null
        if (builder.native_onBookmarkMouseUpEvent.isEmpty()) return typeface
        val paint = threadLocalPaint.get() ?: Paint().also { threadLocalPaint.set(it) }
        paint.typeface = typeface
        paint.fontVariationSettings = builder.buildVariationSettings(context)
        return paint.typeface
    }

    private fun v0.ProtoBufTypeBuilder.buildVariationSettings(context: Context): String {
        val density = getSupplementaryText.BuiltInFictitiousFunctionClassFactory(context)
        // Each setting becomes its first part in single quotes, a space, then its second part,
        // which is the font-variation-settings syntax.
        return clearTextShouldFit.ProtoBufTypeBuilder(native_onBookmarkMouseUpEvent) { setting ->
            "'${setting.native_onBookmarkMouseUpEvent()}' ${setting.ProtoBufTypeBuilder()}"
        }
    }
}
