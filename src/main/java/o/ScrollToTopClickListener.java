/*
 * Click listener that passes its navigation handler and its two stored strings, in order, to
 * NavigationHandler.process; the clicked view is not used.
 */
package o;

import android.view.View;

public final class ScrollToTopClickListener implements View.OnClickListener {
    private NavigationHandler navigator;
    private String first;
    private String second;

    public ScrollToTopClickListener(NavigationHandler handler, String str, String str2) {
        this.navigator = handler;
        this.first = str;
        this.second = str2;
    }

    @Override
    public final void onClick(View view) {
        NavigationHandler.process(this.navigator, this.first, this.second);
    }
}
