/*
 * Builder tied to ModelMessage's default instance; both constructors pass that default to the zbue
 * base and ignore the byte.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModelBuilder extends zbue implements zbvy {
    private ModelBuilder() {
        super(ModelMessage.DEFAULT_INSTANCE);
    }

    ModelBuilder(byte unused) {
        super(ModelMessage.DEFAULT_INSTANCE);
    }
}
