/*
 * Stateless singleton whose zba check accepts only the values 0 and 1 and rejects every other int.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class BinaryFlagValidator implements zbuo {
    static final zbuo INSTANCE = new BinaryFlagValidator();

    private BinaryFlagValidator() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo
    public final boolean zba(int i) {
        return i == 0 || i == 1;
    }
}
