/*
 * Generated-message class registered with the zbuk runtime under a singleton default instance. zbb
 * dispatches the runtime's operations by numeric id, returning the cached initialized flag, schema
 * info, a new instance, a builder or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbagf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbdy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class OptionsMessage extends zbuk implements zbvy {
    static final OptionsMessage DEFAULT_INSTANCE = new OptionsMessage();
    private int bitField0;
    private zbagf name;
    private zbdy variant;
    private zbjb enabled;
    private DetailsMessage details;
    private int parameters;

    private OptionsMessage() {
    }

    static {
        // Registers the default instance with zbuk when the class loads, before any dispatch can
        // run.
        zbuk.zbD(OptionsMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Starts at 2; the fall-through path below replaces it with 1 or 0.
     */
    private byte memoizedIsInitialized = (byte)2;

    // Dispatches the generated-message operations by method id.
    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        // Ids are 1-based, so id 1 maps to case 0; id 2 and ids above 6 have no case and fall
        // through.
        switch (method - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", "", FieldVerifier.INSTANCE, "", ""};
                return OptionsMessage.zbA(DEFAULT_INSTANCE, "", objectArray);
            }
            case 3: {
                return new OptionsMessage();
            }
            case 4: {
                return new OptionsMessageBuilder((byte)0);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        // Reached for ids without a case, such as id 2: a non-null arg0 stores 1 in the flag, a
        // null arg0 stores 0, and null is returned.
        int initialized = arg0 != null ? 1 : 0;
        this.memoizedIsInitialized = (byte)initialized;
        return null;
    }
}
