/*
 * Builder whose constructors both start from ProtoDefaultInstance's default instance; the
 * package-visible byte constructor lets other classes in the package create one despite the
 * private no-argument constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

/**
 * Builder for {@link ProtoDefaultInstance}.
 */
public final class ProtoDefaultInstanceBuilder extends zbue
    implements zbvy {
  private ProtoDefaultInstanceBuilder() {
    super(ProtoDefaultInstance.DEFAULT_INSTANCE);
  }

  ProtoDefaultInstanceBuilder(byte unused) {
    super(ProtoDefaultInstance.DEFAULT_INSTANCE);
  }

}
