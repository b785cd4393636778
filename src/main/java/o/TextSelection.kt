/*
 * Adds composable selection state to an OverridableProperty: both default methods pass enabled,
 * selected and the modifier through unchanged and return a BooleanProvider of SelectionValue.
 */
package o

import androidx.compose.runtime.Composable

interface TextSelection : OverridableProperty {

    @Composable
    fun selection(enabled: Boolean, selected: Boolean, modifier: deserializeClass): BooleanProvider<SelectionValue> =
        rememberSelection(enabled = enabled, selected = selected, modifier = modifier)

    @Composable
    fun rememberSelection(enabled: Boolean, selected: Boolean, modifier: deserializeClass): BooleanProvider<SelectionValue> =
        selection(enabled, selected, modifier)
}
