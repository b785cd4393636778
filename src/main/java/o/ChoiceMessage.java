/*
 * Defines a protobuf-lite message class with one shared default instance, which the static
 * initializer creates and registers with the base class. The dispatch method returns a different
 * result for each integer code: a byte value of one, a value built from the default instance and a
 * class table, a new instance, a new builder, or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ChoiceMessage extends zbuk implements zbvy {
    static final ChoiceMessage defaultInstance;
    private Object cachedValue;
    private int flags = 0;

    private ChoiceMessage() {
    }

    static {
        ChoiceMessage message = new ChoiceMessage();
        defaultInstance = message;
        // Registration happens once during class initialization, so the default instance exists
        // before dispatch can return it.
        zbuk.zbD(ChoiceMessage.class, message);
    }

    // Protobuf lite dynamic method dispatch.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Subtracting one maps code 1 to case 0 and code 6 to case 5. Code 2, and any code outside
        // 1 to 6, returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zbA(defaultInstance, "", new Object[]{"", "", ChoiceOptionMessage.class, AtomicBoolean.class});
            case 3:
                return new ChoiceMessage();
            case 4:
                return new ChoiceMessageBuilder((byte) 0);
            case 5:
                return defaultInstance;
        }
    }
}
