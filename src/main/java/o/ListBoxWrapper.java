/*
 * Form element wrapping a list box field; it reports the LISTBOX type and returns its field cast
 * to ListBoxField.
 */
package o;

import com.pspdfkit.forms.FormType;

public final class ListBoxWrapper
extends ChoiceElement {
    ListBoxWrapper(ListBoxField listBoxField, WidgetInfo widgetInfo) {
        super(listBoxField, widgetInfo);
    }

    @Override
    public final FormType getType() {
        return FormType.LISTBOX;
    }

    @Override
    public final FormFieldBase getFormField() {
        return (ListBoxField)super.getField();
    }
}
