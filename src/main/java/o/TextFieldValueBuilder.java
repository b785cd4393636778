/*
 * Extends zbue and implements zbvy, starting from TextFieldValueMessage.DEFAULT_INSTANCE. Both
 * constructors behave the same; the byte argument is never read.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextFieldValueBuilder extends zbue implements zbvy {
  private TextFieldValueBuilder() {
    super(TextFieldValueMessage.DEFAULT_INSTANCE);
  }

  TextFieldValueBuilder(byte b) {
    super(TextFieldValueMessage.DEFAULT_INSTANCE);
  }
}
