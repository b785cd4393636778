/*
 * Builder type for ProtoMessage messages, started from that message's default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class TypeReference extends zzdw implements zzfm {
    private TypeReference() {
        super(ProtoMessage.defaultInstance);
    }

    /**
     * Does the same as the private constructor; the unused byte parameter only gives it a
     * different signature.
     */
    TypeReference(byte b) {
        super(ProtoMessage.defaultInstance);
    }
}
