/*
 * Wraps a signature form field. At construction it pairs the base field wrapper with signature
 * details built from the same document, page index and native field.
 */
package internal;

import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.ld;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.List;

public class SignatureFieldWrapper extends FormFieldWrapper {
    public DigitalSignatureInfo signatureInfo;

    SignatureFieldWrapper(ld document, int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
        this.signatureInfo = new DigitalSignatureInfo(document, pageIndex, nativeFormField);
    }

    @Override // internal.FormFieldWrapper
    public final List<? extends FieldElement> getElements() {
        // Unchecked raw cast that hands back the base element list under a narrower declared type.
        return (List) super.getElements();
    }
}
