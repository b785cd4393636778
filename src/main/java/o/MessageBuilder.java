/*
 * Builder tied to UNumbersKt.DEFAULT_INSTANCE. Both constructors pass that instance to zzdw, and
 * the byte parameter only gives a non-private overload.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class MessageBuilder extends zzdw implements zzfm {
    private MessageBuilder() {
        super(UNumbersKt.DEFAULT_INSTANCE);
    }

    MessageBuilder(byte b) {
        super(UNumbersKt.DEFAULT_INSTANCE);
    }
}
