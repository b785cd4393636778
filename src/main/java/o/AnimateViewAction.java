/*
 * Wraps one view animation as a completion source. On subscription it animates a single property
 * of the source view to the target value with the given interpolator, and completes the emitter
 * from the animation's end action.
 */
package o;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class AnimateViewAction implements CompletionSource
{
    private final long durationMs;
    private Interpolator interpolator;
    private final AnimatedView source;
    private final int property;
    private final int targetValue;
    
    public AnimateViewAction(final AnimatedView source, final int targetValue, final int property, final Interpolator interpolator) {
        // The duration is fixed at 150 ms, and the constructor offers no way to change it.
        this.durationMs = 150L;
        new LinearInterpolator();
        this.source = source;
        this.targetValue = targetValue;
        this.property = property;
        this.interpolator = interpolator;
    }
    
    @Override
    public final void subscribe(final CompletionEmitter emitter) throws Exception {
        ViewSupport.animate(this.source).toValue((float)this.targetValue).property(this.property).duration(this.durationMs).interpolator(this.interpolator).withEndAction(emitter::onComplete);
    }
}
