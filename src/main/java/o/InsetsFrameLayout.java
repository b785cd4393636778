/*
 * A FrameLayout that passes system-window insets to an optional listener before running the
 * default fitting. Only one listener is held at a time, and setting a new one replaces the old
 * one.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InsetsFrameLayout extends FrameLayout implements FitSystemWindowsView {
    private FitSystemWindowsView.OnFitSystemWindowsListener insetsListener;

    public InsetsFrameLayout(Context context) {
        super(context);
    }

    public InsetsFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setOnFitSystemWindowsListener(FitSystemWindowsView.OnFitSystemWindowsListener listener) {
        this.insetsListener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        FitSystemWindowsView.OnFitSystemWindowsListener listener = this.insetsListener;
        if (listener != null) {
            listener.onInsetsChanged(rect);
        }
        // The listener sees the rect before the superclass handles it, and the result is whatever
        // the superclass returns.
        return super.fitSystemWindows(rect);
    }
}
