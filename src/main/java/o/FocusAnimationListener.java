/*
 * Tracks the frame animation of a CameraFocusView: start sets its animating flag, end clears it
 * and, if a focus result arrived meanwhile, posts FocusCompleteRunnable after 100 ms and clears
 * focusPending.
 */
package o;

import android.view.animation.Animation;

final class FocusAnimationListener implements Animation.AnimationListener {
    private CameraFocusView view;

    FocusAnimationListener(CameraFocusView cameraFocusView) {
        this.view = cameraFocusView;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.animating = false;
        if (this.view.focusPending) {
            this.view.postDelayed(new FocusCompleteRunnable(this.view), 100);
            this.view.focusPending = false;
        }
    }
}
