/*
 * Mutable record that pairs a view with an attached flag and an attach count, starting as false
 * and 0.
 */
package o;

import android.view.View;

public final class ViewAttachState {
    public final View view;
    public boolean isAttached = false;
    public int attachCount = 0;

    public ViewAttachState(StatefulView statefulView) {
        // The StatefulView must itself be a View, or this cast throws ClassCastException.
        this.view = (View)statefulView;
    }
}
