/*
 * Forwards a click on any view to the handler, passing the placeholder captured at construction
 * rather than the clicked view.
 */
package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

public final class PlaceholderClickListener implements View.OnClickListener {
    private NoDataPlaceholder placeholder;
    private PlaceholderActionHandler handler;

    public PlaceholderClickListener(PlaceholderActionHandler handler, NoDataPlaceholder placeholder) {
        this.handler = handler;
        this.placeholder = placeholder;
    }

    @Override
    public final void onClick(View view) {
        this.handler.onPlaceholderClicked(this.placeholder);
    }
}
