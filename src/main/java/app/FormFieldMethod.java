/*
 * Form field whose getElements narrows the inherited element list to FormFieldElement by casting
 * the result from the base class.
 */
package app;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormFieldMethod extends BaseFormField {
    FormFieldMethod(int index, NativeFormField field) {
        super(index, field);
    }

    @Override
    public final List<? extends FormFieldElement> getElements() {
        return (List<? extends FormFieldElement>) super.getElements();
    }
}
