/*
 * Exposes a public, mutable list of NamedProperty values as a Kotlin Sequence whose iterator walks
 * that list in order.
 */
package o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class ItemSequence implements Sequence<NamedProperty> {
    public final List<NamedProperty> items = new ArrayList();

    @Override
    public final Iterator<NamedProperty> iterator() {
        return this.items.iterator();
    }
}
