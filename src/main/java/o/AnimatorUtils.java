/*
 * Plays a list of animators together, first prepending a value animator from 0 to 0 whose duration
 * is the latest child end time.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public final class AnimatorUtils {
    public static void playTogetherWithDelay(AnimatorSet animatorSet, List<Animator> animators) {
        int animatorsSize = animators.size();

        long maxDuration = 0;
        for (int i = 0; i < animatorsSize; i++) {
            Animator childAnimator = animators.get(i);
            // A child's end is its delay plus its duration, so a delay of 100 and a duration of
            // 300 give 400.
            maxDuration = Math.max(maxDuration, childAnimator.getStartDelay() + childAnimator.getDuration());
        }

        // A no-op animator spanning the longest child keeps the set running for the whole time.
        final Animator delayAnimator = ValueAnimator.ofInt(0, 0);
        delayAnimator.setDuration(maxDuration);

        // This insertion modifies the caller's list.
        animators.add(0, delayAnimator);
        animatorSet.playTogether(animators);
    }
}
