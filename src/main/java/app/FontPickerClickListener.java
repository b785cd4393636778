/*
 * Forwards every click to the wrapped font picker inspector view, calling its ProtoBufTypeBuilder
 * with true.
 */
package app;

import android.view.View;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontPickerClickListener implements View.OnClickListener {
    private FontPickerInspectorView inspectorView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.inspectorView.ProtoBufTypeBuilder(true);
    }

    public FontPickerClickListener(FontPickerInspectorView fontPickerInspectorView) {
        // Held for the listener's lifetime; a null view would make onClick throw.
        this.inspectorView = fontPickerInspectorView;
    }
}
