/*
 * Builds the animator for a circular reveal of a RevealTarget. An ObjectAnimator drives the
 * CIRCULAR_REVEAL property toward the given centre and end radius, and from API 21 it runs
 * together with the platform circular reveal.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class RevealAnimations {
    public static Animator createRevealAnimator(RevealTarget revealTarget, float centerX, float centerY, float endRadius) {
        ObjectAnimator ofObject = ObjectAnimator.ofObject(revealTarget, RevealTarget.Properties.CIRCULAR_REVEAL, RevealTarget.Evaluators.REVEAL, new RevealTarget.RevealInfo(centerX, centerY, endRadius));
        if (Build.VERSION.SDK_INT >= 21) {
            RevealTarget.RevealInfo revealInfo = revealTarget.getRevealInfo();
            if (revealInfo != null) {
                // The platform reveal starts at the target's current RevealInfo radius, and the
                // target is cast to View; the centre is truncated, so 10.7 becomes 10.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal((View) revealTarget, (int) centerX, (int) centerY, revealInfo.radius, endRadius);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ofObject, createCircularReveal);
                return animatorSet;
            }
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        return ofObject;
    }
}
