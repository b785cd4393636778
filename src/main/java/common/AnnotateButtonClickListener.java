/*
 * Sends a tap to the onEditClicked callback of the given toolbar's listener.
 */
package common;

import android.view.View;

public class AnnotateButtonClickListener implements View.OnClickListener {
    private final PdfToolbar toolbar;

    public AnnotateButtonClickListener(PdfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.listener.onEditClicked();
    }
}
