/*
 * Mutable holder for a single Animator field, which starts null and is reachable from this
 * package.
 */
package app;

import android.animation.Animator;

public final class AnimatorHolder {
    Animator animator;

    public AnimatorHolder() {
    }
}
