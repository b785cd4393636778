/*
 * Wraps an iterator and yields only the elements the filter accepts. hasNext searches ahead and
 * caches the first accepted element. next hands that element out and clears the cache, so hasNext
 * and next may be called in any order.
 */
package app;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator<T> implements Iterator<T> {
    /**
     * True while a search result is cached; hasNextValue and nextValue are meaningful only then.
     */
    private boolean nextComputed;
    private boolean hasNextValue;
    private T nextValue;
    private final Iterator<? extends T> iterator;
    private final ElementFilter<? super T> predicate;

    public FilteringIterator(Iterator<? extends T> iterator, ElementFilter<? super T> predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    public final boolean hasNext() {
        if (!this.nextComputed) {
            while (true) {
                Iterator<? extends T> iterator = this.iterator;
                if (iterator.hasNext()) {
                    T t = iterator.next();
                    // Rejected elements are stored here too but are overwritten before they can be
                    // returned.
                    this.nextValue = t;
                    if (this.predicate.test(t)) {
                        this.hasNextValue = true;
                        break;
                    }
                } else {
                    this.hasNextValue = false;
                    break;
                }
            }
            this.nextComputed = true;
        }
        return this.hasNextValue;
    }

    @Override
    public final T next() {
        if (!this.nextComputed) {
            this.hasNextValue = hasNext();
        }
        if (this.hasNextValue) {
            // Clearing the flag makes the next hasNext call advance past the element just
            // returned.
            this.nextComputed = false;
            return this.nextValue;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        // The source has already moved past the returned element, so it cannot be removed through
        // this wrapper.
        throw new java.lang.UnsupportedOperationException("remove not supported");
    }
}
