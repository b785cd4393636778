/*
 * Builder for the barcode proto message, seeded with that message's default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class DefaultInstanceBuilder extends zzdw implements zzfm {
    private DefaultInstanceBuilder() {
        super(BarcodeProtoMessage.defaultInstance);
    }

    /**
     * The byte argument is ignored, and this constructor gives other code in the package a way to
     * reach the private one.
     */
    DefaultInstanceBuilder(byte marker) {
        this();
    }
}
