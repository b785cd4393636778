/*
 * Marks a modifier element as a focus event modifier; deprecated in favour of
 * FocusEventModifierNode.
 */
package o;

import androidx.compose.ui.Modifier;

@kotlin.Deprecated(message = "Use FocusEventModifierNode instead")
public interface FocusEventModifier extends Modifier.Element {}
