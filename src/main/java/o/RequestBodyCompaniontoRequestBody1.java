/*
 * Message class with a name, a field list and a bit field, whose zzg method returns the object the
 * base runtime asks for by operation code; a shared default instance is built and registered when
 * the class loads.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class RequestBodyCompaniontoRequestBody1 extends zzec implements zzfm {
    static final RequestBodyCompaniontoRequestBody1 DEFAULT_INSTANCE;
    private int bitField0;
    private String name;
    private zzek fields;

    private RequestBodyCompaniontoRequestBody1() {
        this.name = "";
        // The field list starts as the empty list from zzO(), never null.
        this.fields = zzO();
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        Object result = null;
        // Codes are shifted by one, so code 1 returns the byte 1, 3 the schema info, 4 a new
        // instance, 5 a builder and 6 the default; code 2 and other codes return null.
        switch (i - 1) {
            case 0:
                result = (byte) 1;
                return result;
            case 2:
                Object[] objects = new Object[]{"", "", "", getEventIndex.class};
                return zzR(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new RequestBodyCompaniontoRequestBody1();
            case 4:
                return new setManifestMap((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return result;
        }
    }

    static {
        // The default must exist before zzS registers it, because zzg hands it out for codes 3 and
        // 6.
        DEFAULT_INSTANCE = new RequestBodyCompaniontoRequestBody1();
        zzec.zzS(RequestBodyCompaniontoRequestBody1.class, DEFAULT_INSTANCE);
    }
}
