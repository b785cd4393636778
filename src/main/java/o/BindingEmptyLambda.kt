/*
 * Draws a link item's title as plain text, and lets a skipping composer bypass the drawing when
 * the flags allow it.
 */
package o

class BindingEmptyLambda(
    private val properties: DiagnosticsSettingsState.LinkItem
) : (RowContentScope, UiComposer, Int) -> Unit {
    override fun invoke(
        binding: RowContentScope,
        composer: UiComposer,
        value: Int
    ) {
        // Only a masked result of 16 permits skipping: value 16 gives 16 and may skip, while value
        // 17 gives 17 and always draws.
        if ((value and 81) == 16) {
            if (composer.isSkipping()) {
                composer.skipToGroupEnd()
                return
            }
        }

        TextComposables.text(
            properties.title,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131070
        )
    }
}
