/*
 * Watches touches on a dialog window's view, rebuilds the content bounds from a rectangle's
 * top-left offset, and hands a rewritten copy of each outside touch to Dialog.onTouchEvent.
 */
package o;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class TouchOutsideListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    public TouchOutsideListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    // Touches outside the content area are passed to the dialog as outside touches.
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        int contentLeft = this.left + content.getLeft();
        int contentTop = this.top + content.getTop();
        // Touches inside the content return false, so they stay unconsumed and the view handles
        // them normally.
        if (new RectF((float) contentLeft, (float) contentTop, (float) (contentLeft + content.getWidth()), (float) (contentTop + content.getHeight())).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before API 28 the copy is always ACTION_DOWN, which overrides ACTION_OUTSIDE. With a
        // slop of 16 it moves to (-17, -17), one pixel past the slop margin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copy.setAction(MotionEvent.ACTION_DOWN);
            int outside = -(this.touchSlop + 1);
            copy.setLocation((float) outside, (float) outside);
        }
        view.performClick();
        // The dialog's result decides whether the outside touch is consumed.
        return this.dialog.onTouchEvent(copy);
    }
}
