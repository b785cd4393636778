/*
 * Defines a message type that keeps one shared default instance and answers operation requests
 * through a single dispatch method. The static initializer builds the default instance and
 * registers it with zzec under this class before any caller can reach it. zzg picks a result from
 * an integer operation code: a marker byte, a schema built from the default instance, a fresh
 * message, a builder, or the default instance itself.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoMessage extends zzec implements zzfm {
    static final BarcodeProtoMessage DEFAULT_INSTANCE;
    private int zze;
    public int zzf;
    public String zzg;
    public String zzh;
    public String zzi;

    /**
     * The three string fields start as empty strings, so a new message never holds null text.
     */
    private BarcodeProtoMessage() {
        this.zzg = "";
        this.zzh = "";
        this.zzi = "";
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The code is shifted down by one, so i = 1 gives the byte 1, i = 3 the schema, i = 4 a
        // new message, i = 5 a builder and i = 6 the default instance; i = 2 and any other code
        // give null.
        return switch (i - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                Object[] objArr = {"", "", TimeSourceMonotonic.verifier, "", "", ""};
                yield zzR(DEFAULT_INSTANCE, "", objArr);
            }
            case 3 -> new BarcodeProtoMessage();
            case 4 -> new BarcodeProtoMessageBuilder((byte) 0);
            case 5 -> DEFAULT_INSTANCE;
            default -> null;
        };
    }

    static {
        BarcodeProtoMessage message = new BarcodeProtoMessage();
        DEFAULT_INSTANCE = message;
        // Registration uses the same object stored in DEFAULT_INSTANCE, so lookups through zzec
        // and getDefaultInstance return one instance.
        zzec.zzS(BarcodeProtoMessage.class, message);
    }

    public static BarcodeProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
