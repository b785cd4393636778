/*
 * Abstract base that passes its binding and native form field straight to its superclass.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

public abstract class BaseFormField
    extends NativeFormFieldWrapper {

  BaseFormField(int binding, NativeFormField field) {
    super(binding, field);
  }

}
