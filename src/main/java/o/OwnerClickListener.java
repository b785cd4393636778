/*
 * Click listener that tells the owning RedactionPanel's listener that redactions were applied,
 * doing nothing when none is set.
 */
package o;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    private RedactionPanel owner;

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener set after construction is still reached.
        RedactionPanel.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onRedactionsApplied();
        }
    }

    public OwnerClickListener(RedactionPanel owner) {
        this.owner = owner;
    }
}
