/*
 * Forwards every click to the stored handler's handleClick and ignores which view was clicked.
 */
package o;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
    private ClickHandler listeners;

    @Override
    public void onClick(View view) {
        listeners.handleClick();
    }

    public ForwardingClickListener(ClickHandler listeners) {
        this.listeners = listeners;
    }
}
