/*
 * Singleton check that accepts exactly the ints 0, 1, 2 and 3 and rejects everything else,
 * including negatives.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class IntValidator implements zzeg {
    static final zzeg INSTANCE = new IntValidator();

    private IntValidator() {
    }

    @Override
    public final boolean zza(int n) {
        if (n == 0 || n == 1 || n == 2 || n == 3) {
            return true;
        }
        return false;
    }
}
