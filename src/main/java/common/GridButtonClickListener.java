/*
 * Forwards a click on the PDF toolbar's grid button to the toolbar's listener as onGridClicked.
 */
package common;

import android.view.View;

public class GridButtonClickListener implements View.OnClickListener {
    private final PdfToolbar toolbar;

    public GridButtonClickListener(PdfToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.listener.onGridClicked();
    }
}
