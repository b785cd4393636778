/*
 * Extends zbue seeded with ProtoMessage.DEFAULT_INSTANCE; both constructors pass that same
 * instance, and the package-private one ignores its byte argument.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

/**
 * Builder started from the default instance of {@link ProtoMessage}.
 */
public final class ProtoMessageBuilder extends zbue implements zbvy {
    private ProtoMessageBuilder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    ProtoMessageBuilder(byte ignored) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
