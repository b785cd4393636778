/*
 * Callbacks for a view being detached, hidden or shown.
 */
package o;

import android.view.View;

public interface ViewVisibilityListener {
    void onViewDetached(View view);

    void onViewHidden(View view);

    void onViewShown(View view);
}
