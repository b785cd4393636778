/*
 * Builds, once when the object initialises, a row body that draws the unmute drawable at 8 dp
 * followed by a text label. The block is stored in a RestartableLambda under a fixed key and
 * exposed as content. Callers invoke it with a row scope, a composer and change flags.
 */
package common

import com.prirero.android.R

object TapToUnmuteHint {
    @JvmStatic
    val content: Function3<RowContentScope, UiComposer, Int, Unit>

    init {
        val block: (RowContentScope, UiComposer, Int) -> Unit = { _, composer, changed ->
            // Nothing to emit again when the inputs are unchanged and the composer allows skipping
            if ((changed and 0x51) == 16 && composer.canSkip()) {
                composer.skipRemaining()
            } else {
                val iconModifier = ModifierSizing.sized(UiModifier, Dimensions.dp(8.0f))
                IconViews.icon(
                    Painters.drawable(R.drawable.ic_live_unmute, composer, 0),
                    "",
                    iconModifier,
                    0L,
                    composer,
                    440,
                    8
                )
                // The label is looked up each time the block runs, so it follows whichever
                // StringSource the composer currently provides.
                TextViews.text(
                    (composer.readValue(StringLocals.stringSourceLocal()) as StringSource)
                        .getString("player.controls.tap_to_unmute"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
        }
        // Wrapped under a fixed group key
        val lambda = RestartableLambda(1690573103, false)
        lambda.update(block)
        content = lambda as Function3<RowContentScope, UiComposer, Int, Unit>
    }
}
