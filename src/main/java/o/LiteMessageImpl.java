/*
 * Both constructors pass LiteMessage.DEFAULT_INSTANCE to the superclass, so every instance starts
 * from that shared default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LiteMessageImpl extends zbue implements zbvy {
    LiteMessageImpl(byte b) {
        super(LiteMessage.DEFAULT_INSTANCE);
    }

    private LiteMessageImpl() {
        super(LiteMessage.DEFAULT_INSTANCE);
    }
}
