/*
 * Computes per-view start delays for a visibility transition, so views animate in a wave across
 * the scene root. getStartDelay picks the view's captured values, reads its center, and measures
 * the view's distance from the chosen side plus its offset from the epicenter along the other
 * axis. That distance, as a fraction of the root's width or height, scales the transition duration
 * divided by scale. Appearing views get positive delays and disappearing views negative ones.
 */
package o;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;

public final class GravityPropagation extends VisibilityBasedPropagation
{
    private float scale;
    int gravity;
    
    public GravityPropagation() {
        // With scale 3, a view a full root size away is delayed by one third of the duration, e.g.
        // 100 ms of a 300 ms transition.
        this.scale = 3.0f;
        this.gravity = Gravity.BOTTOM;
    }
    
    @Override
    public final long getStartDelay(final ViewGroup viewGroup, final ViewTransition transition, final CapturedValues startValues, final CapturedValues endValues) {
        CapturedValues values = startValues;
        if (startValues == null && endValues == null) {
            return 0L;
        }
        final ViewTransition.EpicenterSource epicenterSource = transition.epicenterSource;
        Rect epicenter;
        if (epicenterSource == null) {
            epicenter = null;
        }
        else {
            epicenter = epicenterSource.getEpicenter();
        }
        // A value of -1 stays in place when no captured center is available.
        int viewCenterY = -1;
        int direction;
        if (endValues != null) {
            Integer visibility;
            // A view visible (0) at the start is disappearing, so its start values are used and
            // the delay turns negative; otherwise the end values are used and the delay is
            // positive.
            if (startValues != null && (visibility = (Integer)startValues.values.get("android:visibilityPropagation:visibility")) != null && visibility == 0) {
                direction = -1;
            }
            else {
                values = endValues;
                direction = 1;
            }
        }
        else {
            direction = -1;
        }
        int viewCenterX;
        int[] center;
        if (values != null && (center = (int[])values.values.get("android:visibilityPropagation:center")) != null) {
            viewCenterX = center[0];
        }
        else {
            viewCenterX = -1;
        }
        if (values != null) {
            final int[] centerOfValues = (int[])values.values.get("android:visibilityPropagation:center");
            if (centerOfValues != null) {
                viewCenterY = centerOfValues[1];
            }
        }
        final int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);
        // Root bounds on screen, shifted by the root's current translation.
        final int left = location[0] + Math.round(viewGroup.getTranslationX());
        final int top = location[1] + Math.round(viewGroup.getTranslationY());
        final int right = viewGroup.getWidth() + left;
        final int bottom = viewGroup.getHeight() + top;
        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        }
        else {
            // Without an epicenter, the wave is centered on the middle of the root.
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        // Resolve relative gravity against the layout direction
        int side = this.gravity;
        if (side == Gravity.START) {
            if (ViewSupport.getLayoutDirection(viewGroup) == 1) {
                side = Gravity.RIGHT;
            }
            else {
                side = Gravity.LEFT;
            }
        }
        else if (side == Gravity.END) {
            if (ViewSupport.getLayoutDirection(viewGroup) != 1) {
                side = Gravity.RIGHT;
            }
            else {
                side = Gravity.LEFT;
            }
        }
        // Distance of the view from the side the propagation starts at
        float distance = 0.0f;
        sideDistance: {
            if (side != Gravity.LEFT) {
                if (side != Gravity.RIGHT) {
                    if (side != Gravity.TOP) {
                        if (side != Gravity.BOTTOM) {
                            // Any gravity other than the four sides leaves the distance at 0,
                            // which gives a zero delay.
                            break sideDistance;
                        }
                        distance = viewCenterY - top + Math.abs(epicenterX - viewCenterX);
                    }
                    else {
                        distance = bottom - viewCenterY + Math.abs(epicenterX - viewCenterX);
                    }
                }
                else {
                    distance = viewCenterX - left + Math.abs(epicenterY - viewCenterY);
                }
            }
            else {
                distance = right - viewCenterX + Math.abs(epicenterY - viewCenterY);
            }
        }
        int size;
        // START and END are checked on the unresolved gravity, so they measure along the width
        // just like LEFT and RIGHT.
        if (this.gravity != Gravity.LEFT && this.gravity != Gravity.RIGHT && this.gravity != Gravity.START && this.gravity != Gravity.END) {
            size = viewGroup.getHeight();
        }
        else {
            size = viewGroup.getWidth();
        }
        final float fraction = distance / size;
        final long duration = transition.duration;
        long baseDuration;
        // A negative duration means none was set, so 300 ms is used instead.
        if (duration >= 0L) {
            baseDuration = duration;
        }
        else {
            baseDuration = 300L;
        }
        // Example: BOTTOM gravity, top 0, view center (340, 400), epicenter x 540 gives a distance
        // of 400 + 200 = 600. A root height of 1200 makes the fraction 0.5, so an appearing view
        // waits 300 / 3 * 0.5 = 50 ms.
        return Math.round(direction * baseDuration / this.scale * fraction);
    }
}
