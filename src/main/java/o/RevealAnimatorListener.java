/*
 * Forwards an animator's start and end to its RevealTarget as onRevealStart and onRevealEnd. A
 * cancelled animation still reaches onRevealEnd, because the framework calls onAnimationEnd after
 * cancel.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    private RevealTarget target;

    public RevealAnimatorListener(RevealTarget revealTarget) {
        this.target = revealTarget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.target.onRevealStart();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.target.onRevealEnd();
    }
}
