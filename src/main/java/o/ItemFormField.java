/*
 * A form field whose items are typed as FormItem; getItems only narrows the base list's element
 * type with an unchecked cast.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class ItemFormField extends FormFieldBase {
    ItemFormField(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    @Override
    public final List<? extends FormItem> getItems() {
        return (List<? extends FormItem>) super.getItems();
    }
}
