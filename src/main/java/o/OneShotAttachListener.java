/*
 * Requests an insets pass the first time the view attaches, removing itself first so later
 * attaches do nothing.
 */
package o;

import androidx.core.view.ViewCompat;
import android.view.View;

final class OneShotAttachListener implements View.OnAttachStateChangeListener {
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }

    public final void onViewDetachedFromWindow(View view) {
    }
}
