/*
 * Forwards item clicks from an AdapterView to a static handler on RecipientSelectionListener,
 * passing the stored listener, the adapter view and the clicked position; the clicked view and the
 * row id are not passed on.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

public final class RecipientItemClickListener implements AdapterView.OnItemClickListener {
    private RecipientSelectionListener listener;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        RecipientSelectionListener.onRecipientSelected(this.listener, adapterView, n);
    }

    public RecipientItemClickListener(RecipientSelectionListener recipientSelectionListener) {
        this.listener = recipientSelectionListener;
    }
}
