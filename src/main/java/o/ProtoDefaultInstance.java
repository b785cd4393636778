/*
 * Message type with one shared default instance, registered with zbuk when the class loads. Its
 * zbb answers operation codes by returning a marker byte, a message description, a new instance, a
 * builder or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ProtoDefaultInstance extends zbuk implements zbvy {
    static final ProtoDefaultInstance DEFAULT_INSTANCE = new ProtoDefaultInstance();
    private zbut unknownFields = zby();

    static {
        zbuk.zbD(ProtoDefaultInstance.class, DEFAULT_INSTANCE);
    }

    private ProtoDefaultInstance() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int methodToInvoke, Object arg0, Object arg1) {
        // Codes are shifted down by one: 1 gives byte 1, 3 builds the description from
        // ProtoListEntry, 4 a new instance, 5 a builder, 6 the default instance, and any other
        // code null.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i != 3) {
                return i != 4 ? i != 5 ? null : DEFAULT_INSTANCE : new ProtoDefaultInstanceBuilder((byte) 0);
            }
            return new ProtoDefaultInstance();
        }
        Object[] args = {"", ProtoListEntry.class};
        return zbA(DEFAULT_INSTANCE, "", args);
    }
}
