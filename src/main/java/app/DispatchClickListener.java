/*
 * Hands its stored ClickAction to the shared static dispatcher on every click, whatever view was
 * clicked.
 */
package app;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener {
    private ClickAction target;

    @Override
    public final void onClick(View param1) {
        ClickAction.DISPATCHER.dispatch(this.target);
    }

    public DispatchClickListener(ClickAction param) {
        this.target = param;
    }
}
