/*
 * LinearLayout that reports the system-window insets it receives to an optional listener,
 * registered through setOnFitSystemWindowsListener, before handling them the usual way.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InsetsAwareLinearLayout extends LinearLayout implements FitWindowsViewGroup {

    private OnInsetsChangedListener listener;

    public InsetsAwareLinearLayout(Context context) {
        super(context);
    }

    public InsetsAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnFitSystemWindowsListener(OnInsetsChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Notifies the listener first, then lets LinearLayout apply the insets; the listener sees
        // the same Rect, and the return value comes from the superclass.
        if (listener != null) {
            listener.onInsetsChanged(insets);
        }
        return super.fitSystemWindows(insets);
    }
}
