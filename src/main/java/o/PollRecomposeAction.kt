/*
 * Recomposes the poll content with the captured state, translations, colours and selected ids.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function2

class PollRecomposeAction(
    private val state: PollState,
    private val translations: Translations,
    private val colors: PollColors,
    private val selectedIds: MutableList<String>,
    private val changedFlags: Int
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Force the lowest flag and move the per-parameter change bits into their recompose form
        val flags = changedFlags or 1
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // With changedFlags 0, flags becomes 1, both masked parts are 0, and the last argument is
        // 1 because bit 0 survives the 0xc9249249 mask.
        LivePollUi.pollContent(
            state,
            translations,
            colors,
            selectedIds,
            composer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        )
    }
}
