package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultInstanceBuilder extends zbue implements zbvy {
    private DefaultInstanceBuilder() {
        // Every builder starts from ProtoMessage.defaultInstance.
        super(ProtoMessage.defaultInstance);
    }

    /* synthetic */ DefaultInstanceBuilder(byte b) {
        // The byte argument is ignored.
        this();
    }
}
