/*
 * Message class built on zbuk. A single DEFAULT_INSTANCE is created and registered through
 * zbuk.zbD when the class initialises. zbb dispatches on methodId to return that instance, a fresh
 * message, a VisionTextProtoBuilder, a byte, or the result of zbA.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbajk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class VisionTextProto extends zbuk implements zbvy {
    static final VisionTextProto DEFAULT_INSTANCE = new VisionTextProto();
    private boolean active;
    private int flags;
    private String label = "";
    private int limit;
    private zbajk payload;
    private int version;

    static {
        zbuk.zbD(VisionTextProto.class, DEFAULT_INSTANCE);
    }

    /**
     * The constructor is private, so new messages come from zbb or the shared DEFAULT_INSTANCE.
     */
    private VisionTextProto() {
    }

    @Override
    public final Object zbb(int methodId, Object argument, Object extra) {
        // methodId is shifted down by one. op 0 gives byte 1, 2 calls zbA, 3 builds a new message,
        // 4 a builder, 5 returns DEFAULT_INSTANCE, and any other value gives null.
        int op = methodId - 1;
        if (op != 2) {
            if (op == 0) {
                return (byte) 1;
            }
            if (op == 3) {
                return new VisionTextProto();
            }
            if (op == 4) {
                return new VisionTextProtoBuilder((byte) 0);
            }
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ProtoVerifiers.ENUM_VERIFIER});
    }
}
