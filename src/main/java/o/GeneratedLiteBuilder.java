/*
 * A builder bound to LiteMessage's default instance. The byte constructor does the same as the
 * private one and lets package code create builders.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class GeneratedLiteBuilder extends zbue implements zbvy {
    private GeneratedLiteBuilder() {
        super(LiteMessage.DEFAULT_INSTANCE);
    }

    GeneratedLiteBuilder(byte b) {
        super(LiteMessage.DEFAULT_INSTANCE);
    }
}
