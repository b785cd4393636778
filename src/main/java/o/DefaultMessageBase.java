/*
 * Final zbue subclass implementing zbvy; both constructors pass TextProtoMessage.zbb to super, and
 * the byte parameter is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultMessageBase extends zbue implements zbvy {

  private DefaultMessageBase() {
    super(TextProtoMessage.zbb);
  }

  DefaultMessageBase(byte b) {
    super(TextProtoMessage.zbb);
  }

}
