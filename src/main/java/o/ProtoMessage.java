/*
 * Lite proto message with one repeated field, registering its default instance with the runtime
 * when the class loads. zbb answers the runtime's numbered requests with a fresh instance, a
 * builder, the shared default instance or field metadata.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

/**
 * Lite proto message holding a repeated list of {@link ProtoMessageEntry} values.
 */
public final class ProtoMessage extends zbuk implements zbvy  {
  static final ProtoMessage DEFAULT_INSTANCE  = new ProtoMessage ();

  private zbut zbd = zby();

  static {
    // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when it is
    // registered here.
    zbuk.zbD(ProtoMessage.class, DEFAULT_INSTANCE);
  }

  private ProtoMessage () {}

  // Answers the lite runtime's method requests.
  @Override
  public final Object  zbb (final int methodToInvoke, final Object arg0, final Object arg1)
  {
    // Requests are numbered from 1, so request 1 reaches case 0 and returns byte 1; request 2 and
    // any request above 6 fall to the default and return null.
    switch (methodToInvoke-1) {
	  case 0: return  (byte) 1;
      case 2: {
        Object[] objects = {"", ProtoMessageEntry.class};
        return zbA(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new ProtoMessage ();
      case 4:
        return new ProtoMessageBuilder((byte) 0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

}
