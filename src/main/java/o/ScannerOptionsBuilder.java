/*
 * Builds ScannerOptions messages through chained setters for format and flags, starting from
 * ScannerOptions.DEFAULT_INSTANCE.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ScannerOptionsBuilder extends zzdw implements zzfm {
  private ScannerOptionsBuilder() {
    super(ScannerOptions.DEFAULT_INSTANCE);
  }

  public final ScannerOptionsBuilder setFormat(int format) {
    // If zzb is set, zzo() runs and the flag is cleared before the field is written; both setters
    // follow this order.
    if (zzb) {
      zzo();
      zzb = false;
    }
    ScannerOptions.access$4900((ScannerOptions) zza, format);
    return this;
  }

  public final ScannerOptionsBuilder setFlags(int flags) {
    if (zzb) {
      zzo();
      zzb = false;
    }
    ScannerOptions.access$5100((ScannerOptions) zza, flags);
    return this;
  }

  /**
   * The byte argument is ignored; otherwise this matches the private constructor.
   */
  ScannerOptionsBuilder(byte unused) {
    super(ScannerOptions.DEFAULT_INSTANCE);
  }
}
