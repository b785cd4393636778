package o;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import com.google.android.material.R;

/**
 * Builds the state list animator that drives a view's elevation.
 */
public final class ElevationAnimatorHelper {

  ElevationAnimatorHelper() {}

  /** Attribute holding a view's state list animator. */
  public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

  /**
   * Animates the elevation to {@code liftEleVal} while enabled, and to 0 while liftable but not lifted or
   * when disabled.
   */
  public static void applyElevationAnimator(final View view, final float liftEleVal) {
    int appBarElevationAnimDuration =
        view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
    StateListAnimator stateListAnimator = new StateListAnimator();
    int[] liftableSa = new int[] {android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted};
    float defaultElevation = 0;
    stateListAnimator.addState(
        liftableSa,
        ObjectAnimator.ofFloat(view, "elevation", defaultElevation)

            .setDuration(appBarElevationAnimDuration));
    int[] enabledSa = new int[] {android.R.attr.enabled};
    stateListAnimator.addState(
        enabledSa,
        ObjectAnimator.ofFloat(view, "elevation", liftEleVal)

            .setDuration(appBarElevationAnimDuration));
    stateListAnimator.addState(
        new int[0], ObjectAnimator.ofFloat(view, "elevation", defaultElevation).setDuration(0));
    view.setStateListAnimator(stateListAnimator);
  }
}
