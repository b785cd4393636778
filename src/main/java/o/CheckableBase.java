/*
 * Form element whose toggle flips one button's selection through the field's native form control.
 */
package o;

public abstract class CheckableBase extends FormElement {
    CheckableBase(final FormField formField, final FormWidget widget) {
        super(formField, widget);
    }

    /**
     * The button index is integer property 0 of the widget, or Integer.MIN_VALUE when it is
     * absent, and the result is whatever the select or deselect call returns.
     */
    public final boolean toggle() {
        return formField.fieldInternal.getNativeFormControl().isButtonSelected(widget.properties.getInteger(0, Integer.MIN_VALUE).intValue()) ? formField.fieldInternal.getNativeFormControl().deselectButton(widget.properties.getInteger(0, Integer.MIN_VALUE).intValue()) : formField.fieldInternal.getNativeFormControl().selectButton(widget.properties.getInteger(0, Integer.MIN_VALUE).intValue());
    }
}
