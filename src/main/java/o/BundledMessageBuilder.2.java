package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

/**
 * Builder seeded with BundledMessage.DEFAULT_INSTANCE.
 */
public final class BundledMessageBuilder
extends zbue
implements zbvy {
    private BundledMessageBuilder() {
        super(BundledMessage.DEFAULT_INSTANCE);
    }

    // The argument only distinguishes this constructor and is ignored
    BundledMessageBuilder(byte marker) {
        this();
    }
}
