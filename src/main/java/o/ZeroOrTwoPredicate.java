/*
 * Stateless singleton zbuo whose zba returns true only for 0 and 2; the private constructor makes
 * INSTANCE, built in the static block, its only object.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class ZeroOrTwoPredicate implements zbuo {
    static final zbuo INSTANCE;

    private ZeroOrTwoPredicate() {
    }

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 2;
    }

    static {
        ZeroOrTwoPredicate zeroOrTwoPredicate = new ZeroOrTwoPredicate();
        INSTANCE = zeroOrTwoPredicate;
    }
}
