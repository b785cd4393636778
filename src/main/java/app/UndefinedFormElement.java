/*
 * Form element built from field and widget info, which it passes unchanged to FormElementBase. It
 * always reports FormType.UNDEFINED.
 */
package app;

import com.pspdfkit.forms.FormType;

public final class UndefinedFormElement extends FormElementBase {
    UndefinedFormElement(FormFieldInfo formField, FormWidgetInfo formWidget) {
        super(formField, formWidget);
    }

    @Override
    public final FormType getFormType() {
        return FormType.UNDEFINED;
    }
}
