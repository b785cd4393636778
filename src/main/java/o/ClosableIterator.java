/*
 * Wraps an iterator so its elements can be drained into a list, with a Closeable hook that runs
 * the close handler of an optional Params parent. Instances built from an Iterable have no parent,
 * so closing them does nothing.
 */
package o;

import com.annimon.stream.internal.Params;
import com.annimon.stream.iterator.LazyIterator;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClosableIterator<T> implements Closeable {

    public final Params parent;
    public final Iterator<? extends T> iterator;

    public static <T> ClosableIterator<T> of(Iterable<? extends T> iterable) {
        return new ClosableIterator<>(iterable);
    }

    private ClosableIterator(Iterable<? extends T> iterable) {
        // The iterable is wrapped in a LazyIterator, and the parent is null, which makes close a
        // no-op for this path.
        this(null, new LazyIterator(iterable));
    }

    public ClosableIterator(Params parent, Iterator<? extends T> iterator) {
        this.parent = parent;
        this.iterator = iterator;
    }

    @Override
    public void close() {
        // Both the parent and its handler may be absent; only when both are present is the handler
        // run.
        if (parent != null) {
            Runnable runnable = parent.closeHandler;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Consumes the shared iterator until hasNext is false, so a second call only collects elements
     * the iterator still yields.
     */
    public final List<T> toList() {
        List<T> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

}
