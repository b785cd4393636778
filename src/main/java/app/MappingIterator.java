/*
 * Lazily turns each element of a wrapped iterator into a result through a transform, one element
 * per computeNext call. hasNext and element retrieval both delegate to the wrapped iterator, so
 * this iterator is exhausted exactly when the wrapped one is.
 */
package app;

import java.util.Iterator;

public final class MappingIterator<T, R> extends JsonAnyGetter<R> {
    private final Iterator<? extends T> iterator;
    private final MapFunction<? super T, ? extends R> transform;

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final R computeNext() {
        // Advancing the wrapped iterator and applying the transform happen together, so the
        // transform runs once per element, at the moment it is consumed.
        return this.transform.apply(this.iterator.next());
    }

    public MappingIterator(Iterator<? extends T> it, MapFunction<? super T, ? extends R> transform) {
        this.iterator = it;
        this.transform = transform;
    }
}
