/*
 * Extends zbue and implements zbvy, starting from PlayerSlideMessage.DEFAULT_INSTANCE. Both
 * constructors do the same thing; the byte argument is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class PlayerSlideBuilder extends zbue implements zbvy {
  private PlayerSlideBuilder() {
    super(PlayerSlideMessage.DEFAULT_INSTANCE);
  }

  PlayerSlideBuilder(byte b) {
    super(PlayerSlideMessage.DEFAULT_INSTANCE);
  }
}
