/*
 * Holds one static Rect, one RectF and one anti-aliased Paint. Each getter returns the same object
 * on every call, so values set by one caller are still there for the next caller.
 */
package o;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

abstract class TempObjects {

    private static final Rect rect = new Rect();

    private static final RectF rectF = new RectF();

    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static Rect getRect() { return rect; }

    static RectF getRectF() { return rectF; }

    static Paint getPaint() { return paint; }

}
