/*
 * Exposes a scale, a layout direction and whether the object is attached.
 */
package o;

import androidx.compose.ui.unit.LayoutDirection;

public interface Sized {
    ScaledDimension getScale();

    LayoutDirection getLayoutDirection();

    boolean isAttached();
}
