/*
 * Click handler that toggles the visibility of the native_onBookmarkMouseUpEvent view held by the
 * given TextInputInspectorView, passing true when that view is not visible and false when it is.
 */
package internal;

import android.view.View;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class ToggleInputClickListener implements View.OnClickListener {
    private TextInputInspectorView inspectorView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        TextInputInspectorView textInputInspectorView = this.inspectorView;
        // 0 is View.VISIBLE: request the opposite of the current visibility.
        boolean wasHidden = true;
        // INVISIBLE and GONE both count as hidden here, so either one leads to a request to show
        // the view.
        if (textInputInspectorView.native_onBookmarkMouseUpEvent.getVisibility() == 0) {
            wasHidden = false;
        }
        textInputInspectorView.native_onBookmarkMouseUpEvent(wasHidden, false);
    }

    public ToggleInputClickListener(TextInputInspectorView textInputInspectorView) {
        this.inspectorView = textInputInspectorView;
    }
}
