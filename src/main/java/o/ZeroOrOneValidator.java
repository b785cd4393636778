/*
 * Shared stateless predicate over ints that accepts exactly 0 and 1 and rejects every other value.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class ZeroOrOneValidator implements zbuo {

    static final zbuo INSTANCE = new ZeroOrOneValidator();

    private ZeroOrOneValidator() {
    }

    @Override
    public final boolean zba(int num) {
        return num == 0 || num == 1;
    }
}
