/*
 * A final subclass of zbue tied to resetForm.DEFAULT_INSTANCE. Outside code can only create it
 * through the byte constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class height extends zbue implements zbvy {
    private height() {
        super(resetForm.DEFAULT_INSTANCE);
    }

    // Package-level entry to the private constructor.
    height(byte b) {
        this();
    }
}
