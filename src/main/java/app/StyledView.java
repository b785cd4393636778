/*
 * Exposes a view's anchor View, background, enabled and visible state, and lets callers set its
 * background, padding and size.
 */
package app;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface StyledView {
    View getAnchorView();

    Drawable getBackground();

    boolean isEnabled();

    boolean isVisible();

    void setBackground(Drawable drawable);

    void setPadding(int left, int top, int right, int bottom);

    void setSize(int width, int height);
}
