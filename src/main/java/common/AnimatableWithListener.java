/*
 * Extends Animatable with a listener base class whose start and end callbacks do nothing unless
 * overridden.
 */
package common;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface AnimatableWithListener extends Animatable {

    abstract class AnimationListener {
        public void onAnimationStart(Drawable drawable) {
        }

        public void onAnimationEnd(Drawable drawable) {
        }
    }

}
