/*
 * Base for list iterators that cannot change their list. Both add and set always throw
 * UnsupportedOperationException, and both are final so subclasses cannot make them writable.
 */
package app;

import java.util.ListIterator;

public abstract class ImmutableListIteratorBase<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
    @Override // java.util.ListIterator
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }

    protected ImmutableListIteratorBase() {
    }
}
