/*
 * Draws an indicator whose filled extent follows the drawable level, springing to each new level
 * unless the system animation duration scale is zero. The animator drives the level field through
 * LEVEL_PROPERTY, which converts between the 0 to 1 fraction kept in level and the drawable level
 * scale of 0 to 10000. Drawing and intrinsic size are delegated to the IndicatorDrawer, which is
 * attached to this drawable during construction.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public final class IndicatorDrawable<S extends IndicatorSpec> extends BaseIndicatorDrawable {
    /**
     * getValue multiplies by 10000 and setValue divides by it and invalidates, so every animation
     * frame redraws; a level of 0.25 reads back as 2500.
     */
    private static final AnimatableProperty<IndicatorDrawable> LEVEL_PROPERTY = new AnimatableProperty("indicatorLevel") {
        @Override
        public final float getValue(Object obj) {
            return ((IndicatorDrawable) obj).level * 10000.0f;
        }

        @Override
        public final void setValue(Object obj, float f) {
            IndicatorDrawable indicatorDrawable = (IndicatorDrawable) obj;
            indicatorDrawable.level = f / 10000.0f;
            indicatorDrawable.invalidateSelf();
        }
    };
    float level;
    private boolean animationsDisabled = false;
    IndicatorDrawer<S> drawer;
    private final SpringConfig springForce;
    private final SpringAnimator springAnimation;

    IndicatorDrawable(Context context, IndicatorSpec spec, IndicatorDrawer<S> indicatorDrawer) {
        super(context, spec);
        this.drawer = indicatorDrawer;
        indicatorDrawer.attach(this);
        this.springForce = new SpringConfig();
        this.springForce.damping = 1.0d;
        this.springForce.initialized = false;
        this.springForce.setStiffness(50.0f);
        this.springAnimation = new SpringAnimator(this, LEVEL_PROPERTY);
        this.springAnimation.spring = this.springForce;
        // Sets the inherited fraction to 1, invalidating only when it differed.
        if (this.fraction != 1.0f) {
            this.fraction = 1.0f;
            invalidateSelf();
        }
    }

    @Override
    final boolean updateVisibility(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.updateVisibility(visible, restart, animate);
        DurationScaleProvider scaleProvider = this.durationScaleProvider;
        float durationScale = DurationScaleProvider.getDurationScale(this.context.getContentResolver());
        // A duration scale of 0 turns animations off, so later level changes jump. Otherwise
        // stiffness is divided by the scale: a scale of 2 gives 25 and a slower spring.
        if (durationScale == 0.0f) {
            this.animationsDisabled = true;
        } else {
            this.animationsDisabled = false;
            this.springForce.setStiffness(50.0f / durationScale);
        }
        return changed;
    }

    @Override
    public final void jumpToCurrentState() {
        this.springAnimation.stop();
        this.level = ((float) getLevel()) / 10000.0f;
        invalidateSelf();
    }

    @Override
    protected final boolean onLevelChange(int i) {
        // With animations off the level jumps straight to i/10000, so 5000 gives 0.5.
        if (this.animationsDisabled) {
            this.springAnimation.stop();
            this.level = ((float) i) / 10000.0f;
            invalidateSelf();
        } else {
            PropertyAnimation animation = this.springAnimation;
            // The animation starts from the current level, which may be partway through an earlier
            // animation, so a new target continues from what is drawn.
            animation.startValue = this.level * 10000.0f;
            animation.startValueSet = true;
            this.springAnimation.animateTo((float) i);
        }
        return true;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.drawer.getPreferredWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.drawer.getPreferredHeight();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Nothing is drawn for empty bounds, an invisible drawable or an empty clip.
        if (!getBounds().isEmpty() && isVisible() && canvas.getClipBounds(rect)) {
            canvas.save();
            IndicatorDrawer<S> indicatorDrawer = this.drawer;
            float drawFraction = getDrawFraction();
            S drawerSpec = indicatorDrawer.spec;
            indicatorDrawer.drawBackground(canvas, drawFraction);
            this.drawer.drawOverlay(canvas, this.paint);
            int i = spec.colors[0];
            int alpha = getAlpha();
            // The first spec color's alpha is scaled by the drawable alpha, so 255 and 128 give
            // 128, and the item spans from 0 to level.
            this.drawer.drawItem(canvas, this.paint, 0.0f, this.level, ColorUtil.withAlpha(i, (Color.alpha(i) * alpha) / 255));
            canvas.restore();
        }
    }
}
