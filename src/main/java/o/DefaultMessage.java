/*
 * zbue subtype built on DefaultInstances.DEFAULT_INSTANCE; the package-visible byte constructor
 * acts like the private one and ignores its argument.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultMessage extends zbue implements zbvy {
    private DefaultMessage() {
        super(DefaultInstances.DEFAULT_INSTANCE);
    }

    DefaultMessage(byte marker) {
        super(DefaultInstances.DEFAULT_INSTANCE);
    }
}
