/*
 * Builder for PatternMessage on the bundled ML Kit barcode protobuf base class; both constructors
 * start from PatternMessage.DEFAULT_INSTANCE.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PatternBuilder extends zzdw<PatternMessage, PatternBuilder> implements zzfm {
    PatternBuilder(byte b) {
        super(PatternMessage.DEFAULT_INSTANCE);
    }

    private PatternBuilder() {
        super(PatternMessage.DEFAULT_INSTANCE);
    }
}
