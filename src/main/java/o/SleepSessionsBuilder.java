/*
 * Extends zbue and implements zbvy, starting from SleepSessionsMessage.DEFAULT_INSTANCE. Both
 * constructors behave the same; the byte argument is never read.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class SleepSessionsBuilder extends zbue implements zbvy {
  private SleepSessionsBuilder() {
    super(SleepSessionsMessage.DEFAULT_INSTANCE);
  }

  SleepSessionsBuilder(byte b) {
    super(SleepSessionsMessage.DEFAULT_INSTANCE);
  }
}
