/*
 * Builder seeded with TextProtoMessage's default instance; the byte-taking constructor lets
 * package code create one, since the no-argument constructor is private.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultInstanceBuilder extends zbue implements zbvy {
    private DefaultInstanceBuilder() {
        super(TextProtoMessage.defaultInstance);
    }

    DefaultInstanceBuilder(byte b) {
        super(TextProtoMessage.defaultInstance);
    }
}
