/*
 * Passes each selected font to the FontPickerInspectorView given at construction, calling its
 * ProtoBufTypeBuilder with the font and true.
 */
package o;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontSelectionForwarder implements FontPickerInspectorView.effectTypeIsVoIP {
    private FontPickerInspectorView inspectorView;

    public final void onFontSelected(FontItem font) {
        this.inspectorView.ProtoBufTypeBuilder(font, true);
    }

    public FontSelectionForwarder(FontPickerInspectorView fontPickerInspectorView) {
        this.inspectorView = fontPickerInspectorView;
    }
}
