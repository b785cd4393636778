/*
 * Iterates the indexes 0 to size, with subclasses supplying the read and the removal for each
 * index; remove is allowed once after each next call.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class IndexedIterator<T> implements Iterator<T> {
    private int cursor;
    private boolean canRemove;
    private int size;

    protected abstract T get(int i);

    protected abstract void removeAt(int i);

    IndexedIterator(int i) {
        this.size = i;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override // java.util.Iterator
    public T next() {
        if (hasNext()) {
            T t = get(this.cursor);
            this.cursor++;
            this.canRemove = true;
            return t;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public void remove() {
        if (this.canRemove) {
            // Steps the cursor back so the slot of the removed element is read again next; e.g.
            // with size 3 after two next calls, removeAt(1) runs, the cursor becomes 1 and the
            // size becomes 2.
            int i = this.cursor - 1;
            this.cursor = i;
            removeAt(i);
            this.size--;
            this.canRemove = false;
            return;
        }
        throw new IllegalStateException();
    }
}
