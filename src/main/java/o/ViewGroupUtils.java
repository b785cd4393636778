/*
 * Maps a rectangle from a descendant view's coordinates into an ancestor group's, counting each
 * view's position, scroll and transform on the way up. accumulateViewMatrix builds one matrix by
 * recursion, and mapRectToGroup applies it and rounds back to ints. The matrix and float rectangle
 * are kept per thread and reused, so after the first call on a thread nothing new is allocated.
 */
package o;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewGroupUtils {
    private static final ThreadLocal<android.graphics.Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    public static void mapRectToGroup(ViewGroup group, View view, Rect rect) {
        ThreadLocal<android.graphics.Matrix> matrixLocal = matrixCache;
        android.graphics.Matrix matrix = matrixLocal.get();
        if (matrix == null) {
            matrix = new android.graphics.Matrix();
            matrixLocal.set(matrix);
        } else {
            matrix.reset();
        }
        accumulateViewMatrix(group, view, matrix);
        ThreadLocal<RectF> rectLocal = rectCache;
        RectF mapped = rectLocal.get();
        if (mapped == null) {
            mapped = new RectF();
            rectLocal.set(mapped);
        }
        mapped.set(rect);
        matrix.mapRect(mapped);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest pixel: 10.6
        // becomes 11 and 10.4 becomes 10.
        rect.set((int) (mapped.left + 0.5f), (int) (mapped.top + 0.5f), (int) (mapped.right + 0.5f), (int) (mapped.bottom + 0.5f));
    }

    private static void accumulateViewMatrix(ViewParent parent, View view, android.graphics.Matrix matrix) {
        ViewParent viewParent = view.getParent();
        // Recursion stops at the group, so the group's own position and scroll are not part of the
        // result.
        if ((viewParent instanceof View) && viewParent != parent) {
            View parentView = (View) viewParent;
            accumulateViewMatrix(parent, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
