/*
 * A protobuf-lite style message with one shared DEFAULT_INSTANCE. The static block passes it to
 * zbD, and zbb dispatches on its int argument to return the various objects the runtime asks for.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LiteProtoMessage extends zbuk implements zbvy {
    static final LiteProtoMessage DEFAULT_INSTANCE = new LiteProtoMessage();
    private int bitField0;
    private int version;

    private LiteProtoMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // The switch is on i - 1, so i = 1 returns the byte 1 and i = 4 returns a new message. i =
        // 2 and any value outside 1 to 6 return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new LiteProtoMessage();
            case 4:
                return new LiteProtoMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // This block runs after the DEFAULT_INSTANCE initializer above it, so zbD never receives
        // null.
        zbD(LiteProtoMessage.class, DEFAULT_INSTANCE);
    }
}
