/*
 * Adds a currentValue() accessor to Android's Interpolator for subclasses to implement.
 */
package o;

import android.view.animation.Interpolator;

public abstract class ValueInterpolator implements Interpolator {
    public abstract float currentValue();
}
