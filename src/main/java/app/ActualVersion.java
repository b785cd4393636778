/*
 * Holds one shared default instance, registered through zbuk.zbD when the class loads, and answers
 * zbb requests chosen by an integer code.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ActualVersion extends zbuk implements zbvy {
    static final ActualVersion DEFAULT_INSTANCE;
    private zbut schema = zbuk.zby();

    static {
        ActualVersion actualVersion = new ActualVersion();
        DEFAULT_INSTANCE = actualVersion;
        zbuk.zbD(ActualVersion.class, actualVersion);
    }

    private ActualVersion() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int i, Object obj, Object obj2) {
        // Codes are shifted down by one. So i = 1 gives the byte 1, i = 3 the zbA result, i = 4 a
        // new instance, i = 5 a builder and i = 6 the default instance. Any other code, such as 2,
        // gives null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ActualVersionBuilder((byte) 0);
                }
                return new ActualVersion();
            }
            Object[] objArr = {"", LegacyMessage.class};
            return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
