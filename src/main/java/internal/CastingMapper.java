/*
 * Casts each input to ld and returns it, so a non-ld object fails with ClassCastException while
 * null passes through.
 */
package internal;

import com.pspdfkit.internal.ld;

public final class CastingMapper implements Mapper {
    @Override // internal.Mapper
    public final Object apply(Object obj) {
        return (ld) obj;
    }
}
