/*
 * Builder for GeneratedLiteMessage, started through the zbue superclass from that message's
 * DEFAULT_INSTANCE.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class GeneratedLiteMessageBuilder extends zbue implements zbvy {
    private GeneratedLiteMessageBuilder() {
        super(GeneratedLiteMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte is ignored; this constructor does the same as the private one.
     */
    GeneratedLiteMessageBuilder(byte b) {
        super(GeneratedLiteMessage.DEFAULT_INSTANCE);
    }
}
