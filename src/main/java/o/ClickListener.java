/*
 * Forwards a view click to the held ToggleTarget and calls activate(true) only when the target is
 * disabled or reports itself inactive.
 */
package o;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    private ToggleTarget goals;

    public ClickListener(ToggleTarget goals) {
        this.goals = goals;
    }

    @Override
    public final void onClick(View view) {
        ToggleTarget target = this.goals;
        if (!target.enabled || !target.isActive()) {
            target.activate(true);
        }
    }
}
