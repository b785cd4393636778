/*
 * Protobuf-lite style generated message holding a config, a language string, metadata and three
 * repeated fields. One default instance is created at class load and registered with the base
 * class, and zbb answers the generated operations chosen by ordinal.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbmm;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextDocument extends zbuk implements zbvy {
    static final TextDocument DEFAULT_INSTANCE;
    private int flags;
    private zbmm config;
    private String language = "";
    private zbbe metadata;
    private zbut textBlocks = zby();
    private zbut lines = zby();
    private zbut elements = zby();

    static {
        DEFAULT_INSTANCE = new TextDocument();
        // Registration follows construction so the base class can find this default by its type.
        zbuk.zbD(TextDocument.class, DEFAULT_INSTANCE);
    }

    private TextDocument() {
    }

    // Generated-message operations, selected by ordinal.
    @Override
    public final Object zbb(int methodToInvoke, Object arg1, Object arg2) {
        // Ordinals start at 1: ordinal 1 yields 1, 3 the schema info, 4 a new instance, 5 a
        // builder and 6 the default; any other ordinal, such as 2, returns null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            }
            case 3: {
                return new TextDocument();
            }
            case 4: {
                return new TextDocumentBuilder((byte) 0);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
