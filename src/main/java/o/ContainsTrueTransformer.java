/*
 * Maps a List to TRUE when any element equals Boolean.TRUE; non-List input throws
 * ClassCastException.
 */
package o;

import java.util.List;

public final class ContainsTrueTransformer implements Transformer {
    @Override
    public Object apply(Object obj) {
        return Boolean.valueOf(((List) obj).contains(Boolean.TRUE));
    }
}
