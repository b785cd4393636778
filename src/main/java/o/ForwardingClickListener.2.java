package o;

import android.view.View;

// Forwards clicks to the target's static click handler.
public final class ForwardingClickListener
        implements View.OnClickListener {
    public final ClickTarget target;

    public ForwardingClickListener(ClickTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored. Only the stored target is passed on.
        ClickTarget.handleClick(this.target);
    }
}
