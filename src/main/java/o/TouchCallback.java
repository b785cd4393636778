/*
 * Touch callback taking a target, an int, the event, a point and a state, and returning a boolean.
 */
package o;

import android.graphics.PointF;
import android.view.MotionEvent;

public interface TouchCallback {
    boolean onTouch(TouchTarget recyclerView, int i, MotionEvent motionEvent, PointF pointF, TouchState state);
}
