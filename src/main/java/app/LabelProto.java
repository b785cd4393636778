/*
 * Protocol buffer message with two labels, their byte sources, four float scores and a mode, built
 * through LabelProtoBuilder from a shared default instance. The static block creates that default
 * and registers it for the class with zzS. newBuilder and the zzg hooks work from that instance.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LabelProto extends zzec implements zzfm {
    static final LabelProto DEFAULT_INSTANCE;
    int bitField;
    private String label;
    zzdb labelSource;
    private String secondaryLabel;
    zzdb secondaryLabelSource;
    private float minScore;
    private float maxScore;
    private float midScore;
    private float highScore;
    private int mode;

    static {
        LabelProto instance = new LabelProto();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(LabelProto.class, instance);
    }

    private LabelProto() {
        zzdb emptyBytes = zzdb.zzb;
        this.label = "";
        this.labelSource = emptyBytes;
        this.secondaryLabel = "";
        this.secondaryLabelSource = zzdb.zzb;
        this.minScore = 0.25f;
        this.maxScore = 0.25f;
        this.midScore = 0.5f;
        this.highScore = 0.85f;
        this.mode = 1;
    }

    static void setLabelSource(LabelProto proto, zzdb value) {
        // Bit 2 of bitField marks labelSource as set; setSecondaryLabelSource uses bit 8 for its
        // field.
        proto.bitField |= 2;
        proto.labelSource = value;
    }

    public static LabelProtoBuilder newBuilder() {
        return (LabelProtoBuilder) DEFAULT_INSTANCE.zzF();
    }

    static void setSecondaryLabelSource(LabelProto proto, zzdb value) {
        proto.bitField |= 8;
        proto.secondaryLabelSource = value;
    }

    // Message hooks called by the protobuf runtime, selected by operation number
    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // After the shift, 0 returns byte 1, 2 returns zzR over the default instance and a
        // ten-entry array, 3 a new message, 4 a new builder, 5 the default instance, and any other
        // value null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                Object[] objArr = {"", "", "", "", "", "", "", "", "", ""};
                return zzR(DEFAULT_INSTANCE, "", objArr);
            } else if (i2 == 3) {
                return new LabelProto();
            } else {
                if (i2 == 4) {
                    return new LabelProtoBuilder((byte) 0);
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        }
        return (byte) 1;
    }
}
