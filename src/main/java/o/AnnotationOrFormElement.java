/*
 * Holds exactly one of an annotation model or a form element model: the constructor used decides
 * which field is set, and the other stays null. Equality and hashing compare both fields, so two
 * instances are equal only when they wrap equal values in the same slot.
 */
package o;

import java.util.Objects;

public final class AnnotationOrFormElement {
    public final FormElementModel formElement;
    public final AnnotationModel annotation;

    public AnnotationOrFormElement(final AnnotationModel annotation) {
        com.pspdfkit.internal.ik.a(annotation, "annotation");
        this.annotation = annotation;
        formElement = null;
    }

    public AnnotationOrFormElement(FormElementModel formElement) {
        com.pspdfkit.internal.ik.a(formElement, "formElement");
        this.formElement = formElement;
        annotation = null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnnotationOrFormElement)) {
            return false;
        }
        AnnotationOrFormElement that = (AnnotationOrFormElement) o;
        return Objects.equals(annotation, that.annotation) && Objects.equals(formElement, that.formElement);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(annotation, formElement);
    }
}
