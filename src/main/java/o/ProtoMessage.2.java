/*
 * A message class with one shared default instance, which is created and registered with the base
 * class when the class loads. zbb answers requests by numeric code. It can return the cached init
 * state, schema data built from the default instance, a new empty message, a new builder, or the
 * default instance. Any other code stores a new init state based on whether obj is null.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ProtoMessage extends zbuk implements zbvy {
    static final ProtoMessage defaultInstance;
    // Message fields, listed in the schema objects passed to zbA.
    private int zbd;
    private zbbe zbe;
    private zbbk zbf;
    private NestedMessage zbg;
    private boolean zbh;
    /**
     * Starts at 2, which differs from both values zbb writes (1 and 0), so code 1 returns 2 until
     * a store happens.
     */
    private byte memoizedInitState = 2;

    private ProtoMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Example: i = 4 gives case 3 and a fresh empty message, while i = 2 gives case 1, which
        // has no branch and falls to default.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitState);
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return zbA(defaultInstance, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder((byte) 0);
            case 5:
                return defaultInstance;
            default:
                // A non-null obj stores 1 and a null obj stores 0, and code 1 returns that value
                // afterwards.
                this.memoizedInitState = (byte) (obj != null ? 1 : 0);
                return null;
        }
    }

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        defaultInstance = protoMessage;
        zbuk.zbD(ProtoMessage.class, protoMessage);
    }
}
