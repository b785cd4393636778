/*
 * Message type carrying a label, priority and timeout; its static block registers the shared
 * default instance with zbuk, and zbb answers numbered operations with a flag, a fresh instance, a
 * builder or that default.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class MessageConfig extends zbuk implements zbvy {
    static final MessageConfig DEFAULT_INSTANCE = new MessageConfig();
    private String label = "";
    private int priority;
    private int timeoutMs;

    static {
        zbuk.zbD(MessageConfig.class, DEFAULT_INSTANCE);
    }

    private MessageConfig() {
    }

    /**
     * Answers the message runtime for the requested operation.
     */
    @Override
    public final Object zbb(int operation, Object arg0, Object arg1) {
        // Operations count from one, so operation 4 lands on case 3 and returns a new instance;
        // anything outside one to six yields null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", ""};
                return zbA(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new MessageConfig();
            case 4:
                return new MessageConfigBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
