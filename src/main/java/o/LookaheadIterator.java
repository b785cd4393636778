/*
 * Buffers one item ahead. Subclasses implement fetchNext to set nextItem and hasNextItem. hasNext
 * fetches the first item on demand, and next returns the buffered item and then fetches the
 * following one. Once the source is exhausted, next clears nextItem so the last item is not held.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LookaheadIterator<T> implements Iterator<T> {
    public T nextItem;
    public boolean hasNextItem;
    private boolean fetched;

    protected abstract void fetchNext();

    @Override
    public boolean hasNext() {
        if (!this.fetched) {
            fetchNext();
            this.fetched = true;
        }
        return this.hasNextItem;
    }

    @Override
    public T next() {
        if (!this.fetched) {
            hasNext();
        }
        if (this.hasNextItem) {
            T t = this.nextItem;
            fetchNext();
            if (!this.hasNextItem) {
                this.nextItem = null;
            }
            return t;
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new java.lang.UnsupportedOperationException("remove not supported");
    }
}
