/*
 * Callbacks that receive the affected view when it is shown or hidden.
 */
package o;

import android.view.View;

public interface VisibilityListener {
    void onShow(View view);

    void onHide(View view);
}
