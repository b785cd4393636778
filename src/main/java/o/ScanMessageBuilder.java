/*
 * A builder that edits a ScanMessage held by its base class, starting from DEFAULT_INSTANCE.
 * Before each change, if the zzb flag is set, it calls zzo and clears the flag. It then applies
 * the value through the message's accessor methods and returns itself so calls can be chained.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ScanMessageBuilder extends zzdw
        implements zzfm {
    private ScanMessageBuilder() {
        super(ScanMessage.DEFAULT_INSTANCE);
    }

    public final ScanMessageBuilder addValue(zzdb value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ScanMessage.access$5100((ScanMessage) this.zza, value);
        return this;
    }

    /**
     * The byte argument is ignored. This constructor lets package code create a builder, since the
     * no-argument constructor is private.
     */
    ScanMessageBuilder(byte marker) {
        super(ScanMessage.DEFAULT_INSTANCE);
    }

    public final ScanMessageBuilder setValue(zzdb value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ScanMessage.access$4900((ScanMessage) this.zza, value);
        return this;
    }
}
