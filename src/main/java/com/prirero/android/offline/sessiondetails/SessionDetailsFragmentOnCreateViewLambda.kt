/*
 * Composable body that either skips when the composer reports no relevant changes or rebuilds a
 * scaffold. On rebuild it picks one of two background colours from useFirstColor and passes it to
 * ScaffoldLayout.scaffold. The scaffold gets a top bar lambda built from colorA, colorB and the
 * fragment, and a content lambda built from the fragment, each wrapped through
 * ComposableLambdas.create with this composer.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

import o.ColorValues
import o.ComposableLambdas
import o.ScaffoldLayout

class SessionDetailsFragmentOnCreateViewLambda(
    private val useFirstColor: Boolean,
    private val colorA: Long,
    private val colorB: Long,
    private val fragment: SessionDetailsFragment
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The scaffold is rebuilt unless both hold: the changed bits under mask 0xb equal 2 and
        // the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Background colour (0xFF18191A or 0xFFF2F2F2) packed into the upper 32 bits
            val animEndColor = if (useFirstColor)
                // The mask keeps only the low 32 bits before the shift, so the lower half of the
                // packed value is zero.
                ColorValues.fromPacked((0xFF18191AL and 0xffffffffL) shl 32)
            else
                ColorValues.fromPacked((0xFFF2F2F2L and 0xffffffffL) shl 32)
            // The trailing ints are the composer's changed flags and the default-argument mask
            ScaffoldLayout.scaffold(
                null, null,
                ComposableLambdas.create(composer, 709817840,
                    SessionDetailsFragmentOnCreateViewTopBarLambda(colorA, colorB, fragment)),
                null, null, null, 0, false, null, false, null,
                0.0f, 0L, 0L, 0L, animEndColor, 0L,
                ComposableLambdas.create(composer, 1633846889,
                    SessionDetailsFragmentOnCreateViewContentLambda(fragment)),
                composer, 384, 12582912, 98299
            )
        }
    }
}
