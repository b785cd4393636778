/*
 * A single method that builds a LayoutResult from constraints, direction and density.
 */
package o;

import androidx.compose.ui.unit.LayoutDirection;

public interface ParagraphFactory {
    LayoutResult effectTypeIsVoIP(long constraints, LayoutDirection layoutDirection, ScreenDensity density);
}
