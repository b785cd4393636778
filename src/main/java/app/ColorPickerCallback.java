/*
 * Passes each color chosen in a picker on to the wrapped inspector view through setColor, with
 * true as the second argument.
 */
package app;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerCallback implements ColorPickerInspectorView.BuiltInFictitiousFunctionClassFactory {
    private ColorPickerInspectorView colorPicker;

    @Override
    public void onColorPicked(ColorPicker picker, int color) {
        this.colorPicker.setColor(color, true);
    }

    public ColorPickerCallback(ColorPickerInspectorView colorPickerInspectorView) {
        this.colorPicker = colorPickerInspectorView;
    }
}
