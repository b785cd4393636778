/*
 * Builder for TextProtoMessage; both constructors pass that message's default instance to zbue,
 * and the byte argument is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class MessageBuilder extends zbue implements zbvy {
    private MessageBuilder() {
        super(TextProtoMessage.defaultInstance);
    }

    MessageBuilder(byte b) {
        super(TextProtoMessage.defaultInstance);
    }
}
