/*
 * Forwards a click to onShareClicked of the listener that the given PdfToolbar holds at the time
 * of the click.
 */
package common;

import android.view.View;

public class ShareButtonClickListener implements View.OnClickListener {
    private final PdfToolbar toolbar;

    public ShareButtonClickListener(PdfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.listener.onShareClicked();
    }
}
