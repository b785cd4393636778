/*
 * Supplies a font source, a layout direction and a timestamp.
 */
package o;

import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutProvider {
    FontSource getFontSource();

    LayoutDirection getLayoutDirection();

    long getTimestamp();
}
