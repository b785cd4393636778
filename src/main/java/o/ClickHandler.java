/*
 * Forwards each view click to ClickTarget.handleClick, passing the target given at construction.
 */
package o;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    private ClickTarget owner;

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(owner);
    }

    public ClickHandler(ClickTarget fragment) {
        owner = fragment;
    }
}
