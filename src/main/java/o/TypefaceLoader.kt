/*
 * Picks a Typeface loader by Android version, using TypefaceLoaderApi26 from API 26 and
 * LegacyFontLoader by family below that, throwing if the legacy loader returns null.
 */
package o

import android.content.Context
import android.graphics.Typeface
import android.os.Build

object TypefaceLoader {
    public fun loadTypeface(v: v8, context: Context): Typeface = if (Build.VERSION.SDK_INT >= 26) {
        TypefaceLoaderApi26.loadFont(context, v)
    } else {
        LegacyFontLoader.loadLegacy(context, v.family)!!
    }
}
