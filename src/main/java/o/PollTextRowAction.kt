/*
 * Row content that draws the given text with a preset alignment and no size modifier, skipping
 * only when the changed bits masked with 0b0101_0001 equal 16 and the composer allows it.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function3

class PollTextRowAction(private val text: String) : Function3<RowContentScope, UiComposer, Int, Unit> {
    override fun invoke(scope: RowContentScope, composer: UiComposer, changed: Int) {
        if ((changed and 0b0101_0001) == 0b0001_0000 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextViews.text(
                text, null, 0L, 0L, null, null, null, 0L, null,
                TextAlignment.of(TextAlignment.Presets.alignValue()), 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 130558
            )
        }
    }
}
