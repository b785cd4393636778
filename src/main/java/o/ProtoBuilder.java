/*
 * Builder for BarcodeProtoMessage that hands the message's DEFAULT_INSTANCE to zzdw. Both
 * constructors do the same thing, and the byte argument is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ProtoBuilder extends zzdw implements zzfm {
    private ProtoBuilder() {
        super(BarcodeProtoMessage.DEFAULT_INSTANCE);
    }

    ProtoBuilder(byte b) {
        super(BarcodeProtoMessage.DEFAULT_INSTANCE);
    }
}
