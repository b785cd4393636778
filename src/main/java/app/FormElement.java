/*
 * Represents one element of a form field, identified by its owning field model and its annotation
 * info; equality and hashCode use both. Names are read from the owning field's native form field,
 * using the widget id taken from info.
 */
package app;

import com.pspdfkit.forms.FormType;

public abstract class FormElement {
    public final FormFieldModel form;
    public final AnnotationInfo info;
    public FormElement next;
    public FormElement previous;

    public abstract FormType getType();

    FormElement(FormFieldModel form, AnnotationInfo info) {
        this.form = form;
        this.info = info;
    }

    public FormFieldModel getForm() {
        return this.form;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormElement)) {
            return false;
        }
        FormElement formElement = (FormElement) obj;
        if (!this.info.equals(formElement.info) || !this.form.equals(formElement.form)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal elements get equal hash
        // codes.
        return (this.info.hashCode() * 31) + this.form.hashCode();
    }

    public final String getFullyQualifiedName() {
        FormFieldModel owner = this.form;
        com.pspdfkit.internal.ik.a(this, "formElement");
        // Only an element that its owning field still lists gets a name; otherwise the empty
        // string is returned and no lookup is made.
        if (owner.getElements().contains(this)) {
            return owner.formField.getNativeFormField().getFQNForAnnotationWidgetId(this.info.value.a(0, Integer.MIN_VALUE).intValue());
        }
        return "";
    }

    public final String getName() {
        FormFieldModel owner = this.form;
        com.pspdfkit.internal.ik.a(this, "formElement");
        if (owner.getElements().contains(this)) {
            return owner.formField.getNativeFormField().getNameForAnnotationWidgetId(this.info.value.a(0, Integer.MIN_VALUE).intValue());
        }
        return "";
    }
}
