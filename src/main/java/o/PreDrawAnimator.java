/*
 * Plays a one-shot slide-up animation of the holder's label just before it is drawn, when its
 * measured height is already known.
 */
package o;

import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public final class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener {
    private LabelHolder holder;

    public PreDrawAnimator(LabelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onPreDraw() {
        LabelHolder holder = this.holder;
        // The listener removes itself first, so the animation starts on this pass only and not
        // again on every later frame.
        holder.label.getViewTreeObserver().removeOnPreDrawListener(this);
        // Start below its own height and slide up into place
        holder.label.setTranslationY((float) holder.label.getMeasuredHeight());
        ViewAnimations.animate(holder.label).translationY(0.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator());
        // Returning true lets the current frame go ahead and draw.
        return true;
    }
}
