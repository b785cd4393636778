package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

/**
 * Message type with one boolean flag and presence bits. The static block creates the shared
 * default instance and registers it with the base class by type. zbb then returns that instance or
 * builds new ones.
 */
public final class FlagMessage extends zbuk implements zbvy {
    static final FlagMessage DEFAULT_INSTANCE;
    private int presenceBits;
    private boolean flag;

    static {
        FlagMessage flagMessage = new FlagMessage();
        DEFAULT_INSTANCE = flagMessage;
        zbuk.zbD(FlagMessage.class, flagMessage);
    }

    private FlagMessage() {
    }

    // Protobuf-lite method dispatch: the first argument selects the operation.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Because of the shift, argument 1 returns byte 1, 3 returns the table built from the
        // default, 4 returns a new message, 5 returns a new builder, 6 returns the default, and 2
        // or anything else returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return zbA(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if (i2 == 3) {
            return new FlagMessage();
        }
        if (i2 != 4) {
            return i2 != 5 ? null : DEFAULT_INSTANCE;
        }
        return new FlagMessageBuilder((byte) 0);
    }
}
