/*
 * Message-style options holder with a single shared default instance, built and registered with
 * zzec in the static block. Builders come from that instance's zzF through newBuilder. Fields
 * start at the values set in the private constructor. bitField0 records which of format and
 * seekSpec the access helpers have written. zzg answers numbered requests with a byte, a table
 * from zzR, a fresh instance, a new builder or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhj;

public final class DetectorOptions extends zzec implements zzfm {
    /**
     * Shared prototype; fresh instances and builders are created relative to it.
     */
    static final DetectorOptions DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new DetectorOptions();
        zzec.zzS(DetectorOptions.class, DEFAULT_INSTANCE);
    }

    /**
     * Bit 2 marks format as set and bit 0x20 marks seekSpec, as written by the two access helpers.
     */
    int bitField0;
    SeekSpec seekSpec;
    private int batchSize;
    zzdb format;
    private int inputChannels;
    private int inputWidth;
    private zzhj detectorMode;
    private zzeh landmarkOptions;
    private float minScore;
    private int mode;
    private float nmsThreshold;
    private String modelName;
    private int maxResults;

    /**
     * Fields not assigned here keep Java defaults, so bitField0 starts at 0 and seekSpec and
     * detectorMode start null. A new instance therefore reports neither tracked field as set.
     */
    private DetectorOptions() {
        modelName = "";
        format = zzdb.zzb;
        maxResults = 10;
        minScore = 0.5f;
        nmsThreshold = 0.05f;
        landmarkOptions = zzL();
        mode = 1;
        inputWidth = 320;
        inputChannels = 4;
        batchSize = 2;
    }

    /**
     * The cast holds only if the default instance's zzF yields a DetectorOptionsBuilder; otherwise
     * a ClassCastException is thrown.
     */
    public static DetectorOptionsBuilder newBuilder() {
        return (DetectorOptionsBuilder) DEFAULT_INSTANCE.zzF();
    }

    // Field setters used by the builder
    static void access$4900(DetectorOptions options, zzdb format) {
        // The flag and the value are written together, so bit 2 is set exactly when this helper
        // has stored a format.
        options.bitField0 |= 2;
        options.format = format;
    }

    static void access$5100(DetectorOptions options, SeekSpec seekSpec) {
        options.seekSpec = seekSpec;
        options.bitField0 |= 0x20;
    }

    /**
     * methodId is shifted down by one before dispatch. So methodId 1 gives byte 1, 3 gives the zzR
     * table, 4 a new instance, 5 a builder and 6 the default. Methodid 2 or any other id gives
     * null.
     */
    @Override
    public final Object zzg(int methodId, Object arg1, Object arg2) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[13];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = "";
                objArr[6] = "";
                objArr[7] = "";
                objArr[8] = "";
                objArr[9] = "";
                objArr[10] = "";
                objArr[11] = "";
                objArr[12] = "";
                return zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DetectorOptions();
            case 4:
                return new DetectorOptionsBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
