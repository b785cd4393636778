/*
 * Forwards a click to onSearchClicked of the listener that the given PdfToolbar holds at the time
 * of the click.
 */
package common;

import android.view.View;

public class SearchButtonClickListener implements View.OnClickListener {
    private final PdfToolbar toolbar;

    public SearchButtonClickListener(PdfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.listener.onSearchClicked();
    }
}
