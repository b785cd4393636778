/*
 * Deprecated Compose modifier element that exposes the FocusRequester through which focus requests
 * are made.
 */
package o;

import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.Modifier;

@kotlin.Deprecated(message = "Use FocusRequesterModifierNode instead")
public interface FocusRequesterModifier extends Modifier.Element {
    FocusRequester getFocusRequester();
}
