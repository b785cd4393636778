/*
 * Starts from BundledMessage.defaultInstance handed to the zbue superclass; the package-visible
 * byte constructor ignores its argument and acts like the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class BundledMessageBuilder extends zbue<BundledMessage, BundledMessageBuilder> implements zbvy {
    private BundledMessageBuilder() {
        super(BundledMessage.defaultInstance);
    }

    BundledMessageBuilder(byte b) {
        super(BundledMessage.defaultInstance);
    }
}
