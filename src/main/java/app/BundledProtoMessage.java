/*
 * Message class whose zzg method answers requests by number. It reads or stores a cached
 * initialization byte, returns a new instance, a new BundledProtoMessageBuilder or the shared
 * default, or returns the result of zzR built from the default instance and a field table that
 * includes ProtoEnumVerifier.INSTANCE.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BundledProtoMessage extends zzec implements zzfm {
    static final BundledProtoMessage DEFAULT_INSTANCE;
    private int zze;
    private boolean zzi;
    /**
     * Starts at 2, and zzg later overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    public int zzg;
    public String zzf = "";
    public String zzh = "";

    static {
        BundledProtoMessage defaultInstance = new BundledProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // The default instance is handed to zzec.zzS once, when the class is first initialized.
        zzec.zzS(BundledProtoMessage.class, defaultInstance);
    }

    private BundledProtoMessage() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        // Request codes are shifted down by one, so code 1 reads the cached byte and code 6
        // returns the default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new BundledProtoMessage();
            }
            byte b = 0;
            if (i2 != 4) {
                if (i2 != 5) {
                    // Codes that fall through to here store 1 when obj is non-null and 0 when it
                    // is null. For example, code 2 with a non-null obj caches 1.
                    if (obj != null) {
                        b = 1;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new BundledProtoMessageBuilder((byte) 0);
        }
        return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoEnumVerifier.INSTANCE, "", ""});
    }

    public static BundledProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
