/*
 * A validator that accepts exactly the integers 0 through 3 and rejects every other value, shared
 * as one stateless instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class ScaleMode implements zbuo {
    static final zbuo INSTANCE = new ScaleMode();

    private ScaleMode() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo
    public final boolean zba(int i) {
        if (i != 0 && i != 1 && i != 2 && i != 3) {
            return false;
        }
        return true;
    }
}
