/*
 * Rewrites a list of entries, and every implementor shares one fixed default holder unless it
 * overrides it.
 */
package o;

import java.util.List;

public interface ListTransformer {
    ValueHolder DEFAULT_HOLDER = ValueHolder.of(new Object());

    default ValueHolder defaultHolder() {
        return DEFAULT_HOLDER;
    }

    List<ListEntry> transform(List<ListEntry> list);
}
