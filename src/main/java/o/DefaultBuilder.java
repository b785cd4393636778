/*
 * Builder tied to ProtoMessage's default instance; both constructors pass that instance up, and
 * the byte argument is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultBuilder extends zbue implements zbvy {
    private DefaultBuilder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    DefaultBuilder(byte b) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
