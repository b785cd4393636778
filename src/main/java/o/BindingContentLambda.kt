/*
 * Draws one toggle row inside a row scope: the item's title as text with weight 1.0 and an
 * alignment style, then a switch showing the item's checked value.
 */
package o

class BindingContentLambda(
    private val state: DiagnosticsSettingsState.ToggleItem
) : (RowContentScope, UiComposer, Int) -> Unit {
    override fun invoke(
        binding: RowContentScope,
        composer: UiComposer,
        value: Int
    ) {
        var intValue = value
        // When value has none of the bits in 14 set, 4 or 2 is added depending on whether the
        // composer reports binding as changed, so value 0 with no change becomes 2.
        if ((intValue and 14) == 0) {
            intValue = intValue or if (composer.changed(binding)) 4 else 2
        }
        // Value 18 masked by 91 gives 18, so a skipping composer jumps to the group end and
        // nothing is drawn; value 2 gives 2 and the row is drawn.
        if ((intValue and 91) == 18) {
            if (composer.isSkipping()) {
                composer.skipToGroupEnd()
                return
            }
        }

        val name = state.title
        val textStyle = TextAlignment.Defaults
        val ec3 = textStyle.alignmentValue()
        val secondaryColor = RowContentScope.weight(binding, UiModifier.DEFAULT, 1.0f)
        val spanStyle = TextAlignment.of(ec3)

        TextComposables.text(
            name,
            secondaryColor,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            spanStyle,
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
            130556
        )

        SwitchComposables.toggleSwitch(
            state.checked,
            null,
            null,
            false,
            null,
            null,
            composer,
            48,
            60
        )
    }
}
