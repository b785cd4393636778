/*
 * Draws an animated tap-to-focus marker: a square view, a third of the shorter screen side,
 * centred on a given point, holding a frame image and a target image that rotate and shrink into
 * place once attached. The view is also the camera's autofocus callback; it shares the animating
 * and focusPending flags with FocusAnimationListener, so a result that lands while the frame still
 * animates is deferred until the animation ends.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.prirero.android.R;

import java.util.Random;

public class CameraFocusView extends RelativeLayout implements Camera.AutoFocusCallback {
    /**
     * True between start and end of the frame animation, as set by FocusAnimationListener.
     */
    boolean animating;
    // Set when a focus result arrives while the frame animation is still running
    boolean focusPending;

    private FocusImageView targetView;
    private FocusImageView frameView;

    private final Point focusPoint;
    /**
     * Animation length in ms; 0 from Params falls back to 800.
     */
    private int duration;
    /**
     * Square side in pixels; still 0 when the constructor checks it, so it is always computed from
     * the display.
     */
    private int size;
    private Interpolator interpolator;
    ViewGroup parentView;
    private Random random = new Random();

    /**
     * duration is not set here, so it stays 0 unless assigned before the view is built.
     */
    public static final class Params {
        public final Context context;
        int duration;
        final Point point;

        public Params(Context context, Point point) {
            this.context = context;
            this.point = point;
        }
    }

    private CameraFocusView(Context context, Params params) {
        super(context);
        this.focusPoint = params.point;
        this.duration = params.duration;

        // On a 1080 x 1920 display the shorter side is 1080, so size = (int)(1080 x 33.3 / 100) =
        // 359 px.
        if (size == 0) {
            Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int i = point.x;
            int i2 = point.y;
            float b = (float) (i >= i2 ? i2 : i);
            ScreenMetrics metrics = ScreenMetrics.INSTANCE;
            // A third of the shorter screen side
            this.size = (int) ((b * 33.3f) / 100.0f);
        }

        setLayoutParams(new RelativeLayout.LayoutParams(this.size, this.size));
        // Measuring first supplies the width and height used to shift the view by half its size,
        // centring it on the focus point.
        measure(0, 0);
        setX((float) (this.focusPoint.x - (getMeasuredWidth() / 2)));
        setY((float) (this.focusPoint.y - (getMeasuredHeight() / 2)));
        setAlpha(1.0f);
        if (this.interpolator == null) {
            this.interpolator = new OvershootInterpolator(3.0f);
        }
        if (this.duration == 0) {
            this.duration = 800;
        }
    }

    public CameraFocusView(Context context, Params params, byte b) {
        this(context, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.parentView = (ViewGroup) getParent();
        // Clipping is disabled on both the parent and this view so the overshooting, rotated
        // children may draw outside this view's bounds.
        if (this.parentView != null) {
            this.parentView.setClipChildren(false);
            this.parentView.setClipToPadding(false);
        }
        setClipChildren(false);
        setClipToPadding(false);

        this.frameView = new FocusImageView(getContext());
        // -1 is MATCH_PARENT and rule 13 is CENTER_IN_PARENT; the target reuses this same params
        // object.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        this.frameView.setLayoutParams(layoutParams);
        this.frameView.setImageResource(R.drawable.vector_camera_frame);
        this.frameView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        addView(this.frameView);

        this.targetView = new FocusImageView(getContext());
        layoutParams.addRule(13);
        this.targetView.setLayoutParams(layoutParams);
        this.targetView.setImageResource(R.drawable.vector_camera_target);
        this.targetView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        addView(this.targetView);

        // A random sign turns the frame in from -45 or +45 degrees; pivot type 1 at 0.5 is the
        // view's own centre.
        float f3 = this.random.nextBoolean() ? -45.0f : 45.0f;
        Animation rotateAnimation = new RotateAnimation(f3, 0.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(this.interpolator);
        rotateAnimation.setDuration((long) this.duration);

        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration((long) this.duration);
        scaleAnimation.setInterpolator(this.interpolator);

        // Fill-after leaves the frame upright at 0.7 scale; only this set has the listener, so
        // animating follows the frame alone.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new FocusAnimationListener(this));
        this.frameView.startAnimation(animationSet);

        float f = this.random.nextBoolean() ? -15.0f : 15.0f;
        rotateAnimation = new RotateAnimation(f, 0.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(this.interpolator);
        rotateAnimation.setDuration((long) this.duration);

        // The target grows from 15% to 35% and fades in over a third of the duration, 266 ms at
        // the 800 ms default.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.15f, 0.35f, 0.15f, 0.35f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setDuration((long) this.duration);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration((long) (this.duration / 3));
        AnimationSet animationSet2 = new AnimationSet(false);
        animationSet2.addAnimation(alphaAnimation);
        animationSet2.addAnimation(rotateAnimation);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.setFillAfter(true);
        animationSet2.setFillEnabled(true);
        this.targetView.startAnimation(animationSet2);
    }

    @Override
    @Deprecated
    public void onAutoFocus(boolean success, Camera camera) {
        // Green on success, orange on failure; the tint shows at once, even mid-animation.
        this.frameView.setColorFilter(Color.parseColor(success ? "#00E50B" : "#FF7200"), PorterDuff.Mode.SRC_ATOP);
        // The runnable is posted after 250 ms, or deferred via focusPending while the frame still
        // animates.
        if (!this.animating) {
            postDelayed(new FocusCompleteRunnable(this), 250);
        } else {
            this.focusPending = true;
        }
    }
}
