/*
 * A message type with a bit field, an enabled flag and a name. Its single shared default instance
 * is registered with zbuk in the static initializer.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ContentKtContent12 extends zbuk implements zbvy {
    static final ContentKtContent12 DEFAULT_INSTANCE = new ContentKtContent12();
    private int bitField;
    private boolean enabled;
    private String name = "";

    private ContentKtContent12() {
    }

    // Lite-message dispatch keyed by the method ordinal.
    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Subtracting one turns ordinal 1 into case 0, which reports 1 as a byte. Ordinal 3 passes
        // the default with an empty info string and three empty entries to zbA, 4 builds a fresh
        // instance, 5 a DefaultBuilder and 6 returns the shared default; any other ordinal yields
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                Object[] defaults = {"", "", ""};
                return zbA(DEFAULT_INSTANCE, "", defaults);
            case 3:
                return new ContentKtContent12();
            case 4:
                return new DefaultBuilder((byte) 0);
            default:
                return null;
        }
    }

    static {
        // Runs once at class load, after DEFAULT_INSTANCE has been assigned by its field
        // initializer.
        zbuk.zbD(ContentKtContent12.class, DEFAULT_INSTANCE);
    }
}
