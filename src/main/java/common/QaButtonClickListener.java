/*
 * Forwards a click to onQnAClicked of the listener that the given PdfToolbar holds at the time of
 * the click.
 */
package common;

import android.view.View;

public class QaButtonClickListener implements View.OnClickListener {
    private final PdfToolbar toolbar;

    public QaButtonClickListener(PdfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.listener.onQnAClicked();
    }
}
