/*
 * Callbacks through which a parent takes part in a nested scroll started by a descendant view,
 * with a type value that tells scroll sources apart.
 */
package o;

import android.view.View;

public interface NestedScrollListener extends NestedScrollHost {
  boolean onStartNestedScroll(
      View child,
      View target,
      int axes,
      int type);

  void onNestedScrollAccepted(
      View child,
      View target,
      int axes,
      int type);

  void onStopNestedScroll(
      View target,
      int type);

  void onNestedScroll(
      View target, int dxConsumed,
      int dyConsumed, int dxUnconsumed,
      int dyUnconsumed, int type);

  /**
   * Implementations record the distance they used in consumed, horizontal first, then vertical.
   */
  void onNestedPreScroll(View target, int dx, int dy,
      int[] consumed, int type);
}
