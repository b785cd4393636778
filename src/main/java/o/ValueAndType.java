/*
 * A subclass of zzdw tied to the default ValueAndTypeMessage instance; both constructors pass that
 * instance, and the ignored byte argument only gives package code a non-private constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ValueAndType extends zzdw implements zzfm {
    private ValueAndType() {
        super(ValueAndTypeMessage.DEFAULT_INSTANCE);
    }

    ValueAndType(byte b) {
        super(ValueAndTypeMessage.DEFAULT_INSTANCE);
    }
}
