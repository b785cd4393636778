package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormElementList extends FormElementBase {

  /**
   * Package-private, so list elements can only be constructed from classes in package o.
   */
  FormElementList(int documentInstanceID, NativeFormField field) {
    super(documentInstanceID, field);
  }

  /**
   * Returns the base class items with a narrowed element type.
   */
  @Override
  public final List<? extends FormEditableValue> getItems() {
    //noinspection unchecked,rawtypes
    return (List) super.getItems();
  }
}
