/*
 * Click listener bound to one PageLayoutMode; each click hands that fixed mode to the controller's
 * onPageLayoutModeSelected.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageLayoutMode;

public final class PageLayoutModeClickListener implements View.OnClickListener {

    private PageLayoutController decoder;
    private PageLayoutMode mode;


    public final void onClick(View v) {
        decoder.onPageLayoutModeSelected(mode);
    }

    public PageLayoutModeClickListener(PageLayoutController decoder, PageLayoutMode mode) {
        this.decoder = decoder;
        this.mode = mode;
    }


}
