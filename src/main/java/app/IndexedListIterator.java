/*
 * Read-only bidirectional list iterator over the indices 0 to size-1, where the subclass supplies
 * elements through get(int). A cursor sits between elements: next returns get(position) and then
 * advances, while previous steps back and then returns get(position). Calling next and then
 * previous therefore returns the same element twice.
 */
package app;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator<E> extends UnmodifiableListIterator<E> {
    private final int size;
    private int position;

    protected abstract E get(int index);

    public IndexedListIterator(int size, int position) {
        // The cursor may equal size, meaning it sits after the last element; for example, size 3
        // accepts positions 0 to 3 and rejects -1 or 4.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException(Messages.positionIndexMessage(position, size, "index"));
        }
        this.size = size;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final E next() {
        if (hasNext()) {
            int index = this.position;
            // The cursor moves before get is called, so it has already advanced even if get
            // throws.
            this.position = index + 1;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final E previous() {
        if (hasPrevious()) {
            int index = this.position - 1;
            this.position = index;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // At the start this returns -1, which follows the ListIterator convention.
        return this.position - 1;
    }
}
