/*
 * Builder on the ML Kit zbue base that is always created around LiteMessageLite.DEFAULT_INSTANCE.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LiteMessageBuilder extends zbue implements zbvy {

    private LiteMessageBuilder() {
        super(LiteMessageLite.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored; both constructors pass the same default instance.
     */
    LiteMessageBuilder(byte marker) {
        super(LiteMessageLite.DEFAULT_INSTANCE);
    }
}
