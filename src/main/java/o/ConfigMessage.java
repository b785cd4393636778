/*
 * Message type built on zbuk. It holds a boolean, a label, a zbut collection and an int bit field.
 * Its zbb method supplies instances and values selected by an int code.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ConfigMessage extends zbuk implements zbvy {
    static final ConfigMessage defaultInstance;

    private boolean enabled;
    private zbut entries;
    private String label;
    private int bitField0;

    private ConfigMessage() {
        this.label = "";
        // The label starts as a non-null string and the entries come from zbuk.zby().
        this.entries = zbuk.zby();
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        Object result;
        // Dispatch on i. Code 1 yields byte 1, 3 calls zbA with the default instance and a
        // four-string array, 4 a new ConfigMessage, 5 a new ConfigBuilder, and 6 the shared
        // default instance. Code 2 and all other values yield null.
        switch (i - 1) {
            case 0:
                result = (byte) 1;
                break;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return zbA(ConfigMessage.defaultInstance, "", objArr);
            case 3:
                result = new ConfigMessage();
                break;
            case 4:
                result = new ConfigBuilder((byte) 0);
                break;
            case 5:
                result = ConfigMessage.defaultInstance;
                break;
            default:
                result = null;
        }
        return result;
    }

    static {
        // The default instance is assigned before it is handed to zbuk.zbD, so registration
        // receives a constructed object.
        defaultInstance = new ConfigMessage();
        zbuk.zbD(ConfigMessage.class, defaultInstance);
    }
}
