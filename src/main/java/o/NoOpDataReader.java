/*
 * Subclass of zbue starting from FieldOverridabilityCondition.DEFAULT_INSTANCE; the byte
 * constructor ignores its argument and reaches the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class NoOpDataReader extends zbue implements zbvy {
    private NoOpDataReader() {
        super(FieldOverridabilityCondition.DEFAULT_INSTANCE);
    }

    NoOpDataReader(byte b) {
        this();
    }
}
