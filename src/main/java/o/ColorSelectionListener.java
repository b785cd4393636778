/*
 * Reacts to a color being picked on a palette. It clears the selection indicator on the three
 * palettes held by the outer detail view, then shows it only on the palette that fired. It then
 * hands the color to the view, and hands it on a second time unless the firing palette is the
 * removeAppearanceStreamGenerator one.
 */
package o;

import com.pspdfkit.internal.ui.inspector.ColorPaletteView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView$5;

public final class ColorSelectionListener implements ColorPaletteView.a {
    /**
     * Outer pager adapter; its this$0 is the detail view that owns the three palettes.
     */
    private CustomColorPickerInspectorDetailView$5 source;

    @Override
    public final void a(ColorPaletteView colorPaletteView, int color) {
        CustomColorPickerInspectorDetailView$5 pagerAdapter = source;
        CustomColorPickerInspectorDetailView.findIgnoreUnknownProperties(pagerAdapter.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.effectTypeIsVoIP(pagerAdapter.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.removeAppearanceStreamGenerator(pagerAdapter.this$0).setShowSelectionIndicator(false);
        // Set after all three are cleared, so the firing palette keeps its indicator even when it
        // is one of those three.
        colorPaletteView.setShowSelectionIndicator(true);
        CustomColorPickerInspectorDetailView.native_onBookmarkMouseUpEvent(pagerAdapter.this$0, color);
        // Picks on the palette returned by removeAppearanceStreamGenerator skip the second
        // effectTypeIsVoIP call.
        if (colorPaletteView != CustomColorPickerInspectorDetailView.removeAppearanceStreamGenerator(pagerAdapter.this$0)) {
            CustomColorPickerInspectorDetailView.effectTypeIsVoIP(pagerAdapter.this$0, color);
        }
    }

    public ColorSelectionListener(CustomColorPickerInspectorDetailView$5 customColorPickerInspectorDetailView$5) {
        source = customColorPickerInspectorDetailView$5;
    }
}
