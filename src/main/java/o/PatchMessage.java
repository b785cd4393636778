/*
 * A message type built on a generated message base class, holding flags, a timestamp and unknown
 * fields. A single default instance is created and registered with the base class at class load.
 * zbb answers the base class's operation codes by returning that instance, a new instance, a
 * builder or a marker byte.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class PatchMessage extends zbuk
    implements zbvy {
  static final PatchMessage DEFAULT_INSTANCE;
  private int flags_;
  private long timestamp_;
  private zbut unknownFields;

  @Override
  public final Object zbb(int operation, Object firstArg, Object secondArg) {
    // Codes are shifted down by one, so operation 1 returns the byte 1, operation 6 returns the
    // default instance and operation 5 falls through to a new builder. Unmatched codes return
    // null.
    switch (operation - 1) {
      default:
        return null;
      case 0:
        return (byte) 1;
      case 2:
        Object[] objectArray = {"", "", ""};
        return zbA(DEFAULT_INSTANCE,"",objectArray);
      case 3:
        return new PatchMessage();
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        break;
    }
    return new PatchMessageBuilder((byte) 0);
  }

  private PatchMessage() {
    unknownFields = zbuk.zby();
  }

  static {
    // The default instance is assigned before registration, so it is already set when the base
    // class receives it.
    PatchMessage patchMessage = new PatchMessage();
    DEFAULT_INSTANCE = patchMessage;
    zbuk.zbD(PatchMessage.class, patchMessage);
  }
}
