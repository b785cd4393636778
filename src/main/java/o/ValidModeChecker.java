/*
 * Singleton predicate that accepts exactly the integers 0, 1 and 2 and rejects every other value.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

 final class ValidModeChecker implements zbuo {
    static final zbuo INSTANCE = new ValidModeChecker();

    private ValidModeChecker() {
    }

    @Override
    public final boolean zba(int i) {
        switch (i) {
            case 0: return true;
            case 1: return true;
            case 2: return true;
        }
        return false;
    }
}
