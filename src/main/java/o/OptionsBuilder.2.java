/*
 * Builder for BarcodeOptions whose addOption writes an option at an index into the held message
 * and returns itself for chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class OptionsBuilder extends zzdw implements zzfm {
    private OptionsBuilder() {
        super(BarcodeOptions.defaultInstance);
    }

    public final OptionsBuilder addOption(int i, BarcodeOption option) {
        // While zzb is set, zzo() runs once and the flag is cleared before the option is written.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        BarcodeOptions.access$4900((BarcodeOptions) this.zza, i, option);
        return this;
    }

    OptionsBuilder(byte b) {
        super(BarcodeOptions.defaultInstance);
    }
}
