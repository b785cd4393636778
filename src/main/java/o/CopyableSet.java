/*
 * Base for a collection backed by a HashSet, so duplicate additions are dropped. clone defers to
 * the subclass's copy, and toList returns a read-only snapshot in the set's iteration order.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class CopyableSet<C> {
    private Set<C> items = new HashSet();

    public abstract CopyableSet<C> copy();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void addAll(java.util.List<C> items) {
        this.items.addAll(items);
    }

    public java.util.List<C> toList() {
        return Collections.unmodifiableList(new ArrayList(this.items));
    }
}
