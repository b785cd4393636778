/*
 * Draws and drives a clock hand: a line from the view's center to a filled selector circle on a
 * ring of radius circleRadius, plus a center dot. Rotation enters through setHandRotation, either
 * at once or through a 200 ms ValueAnimator, and each path ends in updateRotation, which stores
 * the angle, rebuilds the selector box, notifies the rotate listeners and redraws. onTouchEvent
 * turns touch positions into whole degrees with getDegrees, feeds them back through
 * setHandRotation and reports ACTION_UP to one action-up listener. Angles are in degrees with 0 at
 * the top, growing clockwise.
 */
package o;

import androidx.core.view.ViewCompat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.R;

import java.util.ArrayList;

class ClockHandView extends View {
    /**
     * A callback for listening to changes in ClockHandView.
     */
    public interface OnRotateListener {
        /**
         * Notify ClockHandView has rotated to a new degree.
         *
         * @param rotation the rotation clock hand rotated to
         * @param animating whether clock hand animated to get to the new position
         */
        void onRotationChanged(float rotation, boolean animating);
    }

    /**
     * A callback for listening the ACTION_UP event.
     */
    public interface OnActionUpListener {
        /**
         * Notify ClockHandView has received ACTION_UP event at the new degree.
         *
         * @param rotation the rotation clock hand rotated to
         * @param moved whether the touch moved farther than the touch slop
         */
        void onActionUp(final float rotation, final boolean moved);
    }

    /**
     * Called in list order on each updateRotation call, which includes every animation frame.
     */
    final java.util.List<ClockHandView.OnRotateListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint();
    /**
     * Selector circle bounds in view coordinates; they depend on the view size, so onLayout
     * rebuilds them.
     */
    final RectF selectorBox = new RectF();
    final int selectorRadius;
    private final float centerDotRadius;
    private final int strokeWidth;
    /**
     * Whether the pointer went past the touch slop since ACTION_DOWN; handed to the action-up
     * listener.
     */
    private boolean isMoved;
    /**
     * Set once a touch changes the angle or rotates the hand; ACTION_UP is reported only while it
     * is true.
     */
    private boolean isDragging;
    private float downX;
    private float downY;
    private int touchSlop;

    /**
     * Hand angle in radians from the positive x axis, written by updateRotation and read by
     * onDraw.
     */
    private double radians;
    private int circleRadius;

    private OnActionUpListener actionUpListener;
    private ValueAnimator rotationAnimator;

    /**
     * Last angle given to updateRotation, reduced modulo 360; onTouchEvent compares touch angles
     * with it.
     */
    private float currentRotation;
    /**
     * When true, a touch ending in ACTION_UP animates the hand to its final angle instead of
     * jumping.
     */
    private boolean animateOnTouchUp;


    public ClockHandView(Context context) {
        this(context, null);
    }

    public ClockHandView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialClockStyle);
    }

    public ClockHandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ClockHandView,
                defStyleAttr,
                R.style.Widget_MaterialComponents_TimePicker_Clock);

        circleRadius = typedArray.getDimensionPixelSize(R.styleable.ClockHandView_materialCircleRadius, 0);
        selectorRadius = typedArray.getDimensionPixelSize(R.styleable.ClockHandView_selectorSize, 0);

        final Resources res = getResources();
        strokeWidth = res.getDimensionPixelSize(R.dimen.material_clock_hand_stroke_width);
        centerDotRadius = res.getDimensionPixelSize(R.dimen.material_clock_hand_center_dot_radius);

        final int handColor = typedArray.getColor(R.styleable.ClockHandView_clockHandColor, 0);
        paint.setAntiAlias(true);
        paint.setColor(handColor);

        // At this point width and height are still 0, so the box sits around the origin until
        // onLayout recomputes it.
        setHandRotation(0);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the box for the new size, but not during an animation: its frames already
        // rebuild it, and a direct setHandRotation call would cancel it.
        if (rotationAnimator == null || !rotationAnimator.isRunning()) {
            setHandRotation(currentRotation);
        }
    }

    public void setHandRotation(float rotation) {
        setHandRotation(rotation, false);
    }

    public void setHandRotation(float rotation, boolean animate) {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        if (!animate) {
            updateRotation(rotation, false);
            return;
        }
        float[] targetRotation = new float[2];

        targetRotation[0] = currentRotation;
        targetRotation[1] = rotation;
        Pair<Float, Float> rotationValues;
        // ensure that the clock hand always rotates in the shorter direction by making the
        // difference between the target rotation and the current rotation always less than 180f
        if (Math.abs(targetRotation[0] - targetRotation[1]) > 180) {
            // For example, from 350 to 10 the target becomes 370, so the hand animates 350 to 370
            // and updateRotation wraps frames past 360 to 0 through 10; from 10 to 350 the start
            // becomes 370 and the hand runs 370 down to 350.
            if (targetRotation[0] > 180 && targetRotation[1] < 180) {
                targetRotation[1] = targetRotation[1] + 360;
            }
            if (targetRotation[0] < 180 && targetRotation[1] > 180) {
                targetRotation[0] = targetRotation[0] + 360;
            }
        }
        rotationValues = new Pair<>(targetRotation[0], targetRotation[1]);
        rotationAnimator = ValueAnimator.ofFloat(rotationValues.first, rotationValues.second);
        rotationAnimator.setDuration(200);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                ClockHandView.this.updateRotation(value, true);
            }
        });

        rotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animation) {
                animation.end();
            }
        });

        rotationAnimator.start();
    }

    /** Updates the rotation of the clock hand. */
    final void updateRotation(float rotation, boolean animate) {
        // Folds the values above 360 produced by the shortest-path animation back into one turn.
        rotation = rotation % 360;
        currentRotation = rotation;

        // Subtracting 90 turns the clock angle, 0 at the top, into the trigonometric angle, 0 to
        // the right; rotation 90 gives 0 radians and puts the selector circleRadius pixels right
        // of center.
        double radians = Math.toRadians(rotation - 90);
        this.radians = radians;


        final int centerX = getWidth() / 2;
        final float selCenterX =
                centerX + circleRadius * (float) Math.cos(radians);
        final float centerY = getHeight() / 2;
        final float selCenterY =
                centerY + circleRadius * (float) Math.sin(radians);
        selectorBox.set(
                selCenterX - selectorRadius,
                selCenterY - selectorRadius,
                selCenterX + selectorRadius,
                selCenterY + selectorRadius);

        for (final ClockHandView.OnRotateListener listener : listeners) {
            listener.onRotationChanged(rotation, animate);
        }
        invalidate();
    }

    public void setAnimateOnTouchUp(final boolean animateOnTouchUp) {
        this.animateOnTouchUp = animateOnTouchUp;
    }

    public void setOnActionUpListener(final OnActionUpListener listener) {
        actionUpListener = listener;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;

        final float ctr_x = centerX + circleRadius * (float) Math.cos(radians);
        final float ctr_y = centerY + circleRadius * (float) Math.sin(radians);
        paint.setStrokeWidth(0);
        canvas.drawCircle(ctr_x, ctr_y, selectorRadius, paint);

        final double sin = Math.sin(radians);
        final double cos = Math.cos(radians);

        // The line stops selectorRadius short of the ring, so it ends at the near edge of the
        // selector circle.
        final float substractedRadius = (circleRadius - selectorRadius);

        final int i = centerX + (int) (cos * substractedRadius);
        final int j = centerY + (int) (sin * substractedRadius);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(centerX, centerY, i, j, paint);

        canvas.drawCircle(centerX, centerY, centerDotRadius, paint);
    }

    public void setCircleRadius(final int circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final float mX = event.getX();
        final float mY = event.getY();

        boolean isWithinTouchSlop = false;
        boolean isActionUpOrMove = false;
        boolean wasDragging = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = mX;
                downY = mY;
                isWithinTouchSlop = true;
                // isMoved starts true on ACTION_DOWN and is recomputed on each later move or up
                // event.
                isMoved = true;
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                final int dX = (int) (mX - downX);
                final int dY = (int) (mY - downY);
                // Compares the squared distance from the down point, in whole pixels, with
                // touchSlop.
                isMoved = (dX * dX) + (dY * dY) > touchSlop;
                wasDragging = isDragging;
                // Despite its name this flag is true only for ACTION_UP, so touch-up animation and
                // the action-up callback happen only then.
                isActionUpOrMove = action == MotionEvent.ACTION_UP;
                break;
            default:
                break;
        }

        final int degrees = getDegrees(mX, mY);

        final boolean degreesChanged = currentRotation != degrees;

        // On ACTION_DOWN a changed angle only marks the drag; the hand moves on later events, when
        // the angle changed or a drag was under way, so an ACTION_UP at an unchanged angle still
        // reaches setHandRotation and can animate.
        if (isWithinTouchSlop && degreesChanged) {
            isDragging = true;
        } else if (degreesChanged || wasDragging) {
            setHandRotation(
                    degrees, animateOnTouchUp && isActionUpOrMove);
            isDragging = true;
        }

        // Reports the up event's angle and whether it moved past the slop; an up that began no
        // drag is not reported.
        if (isDragging && isActionUpOrMove && actionUpListener != null) {
            actionUpListener.onActionUp(getDegrees(mX, mY), isMoved);
        }

        return true;


    }

    private int getDegrees(float degX, float degY) {
        final int dX = getWidth() / 2;
        final int dY = getHeight() / 2;
        // Screen y grows downward, so angles run clockwise: directly above center atan2 gives -90,
        // plus 90 is 0; directly left gives 180, so 270; up-left gives -135, so -45, then 315.
        int degrees = (int) Math.toDegrees(Math.atan2(degY - dY, degX - dX));
        // Shift by 90 degrees so that 0 degrees points up:
        degrees += 90;
        // and avoid negative values by adding a full turn
        return (degrees < 0) ? degrees + 360 : degrees;
    }

}
