/*
 * Applies the system window insets through FrameLayout's default handling but returns false, so a
 * parent dispatching insets goes on offering the same insets to its later children; the
 * constructors only pass their arguments to FrameLayout.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InsetsPassingFrameLayout extends FrameLayout {
    // Lets the insets reach the children but never reports them as consumed.
    @Override
    protected boolean fitSystemWindows(Rect rect) {
        super.fitSystemWindows(rect);
        return false;
    }

    public InsetsPassingFrameLayout(Context context) {
        super(context);
    }

    public InsetsPassingFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InsetsPassingFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
