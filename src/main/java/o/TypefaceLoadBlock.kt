/*
 * Runs TypefaceLoader.loadTypeface for a v8 font in the given scope and returns the Deferred, so
 * callers await the Typeface.
 */
package o

import android.content.Context
import android.graphics.Typeface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal fun loadTypeface(scope: CoroutineScope, font: v8, context: Context): Deferred<Typeface> =
    scope.async {
        TypefaceLoader.loadTypeface(font, context)
    }
