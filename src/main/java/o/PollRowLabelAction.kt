/*
 * Row content that draws the given text across the full row width with a preset text alignment.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function3

class PollRowLabelAction(private val text: String) : Function3<RowContentScope, UiComposer, Int, Unit> {
    override fun invoke(scope: RowContentScope, composer: UiComposer, changed: Int) {
        // Skip when nothing relevant changed and the composer allows skipping
        if ((changed and 0b0101_0001) == 0b0001_0000 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val modifier = SizeModifiers.fillWidth(UiModifier.NONE)
            val alignment = TextAlignment.Presets.alignValue()
            TextViews.text(
                text, modifier, 0L, 0L, null, null, null, 0L, null,
                TextAlignment.of(alignment), 0L, 0, false, 0, 0, null, null,
                composer, 48, 0, 130556
            )
        }
    }
}
