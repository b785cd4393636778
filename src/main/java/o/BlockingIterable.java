/*
 * Turns a push-based source into an iterator over its most recent state. iterator() seeds a
 * LatestValueObserver with the initial value, subscribes it to the source and returns an iterator
 * bound to that observer. Each callback overwrites one shared volatile slot with a
 * NotificationLite-wrapped value, error or completion, so values arriving between reads are lost.
 * The iterator reads that slot without waiting and ends once completion is stored.
 */
package o;

import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable<T> implements Iterable<T> {
    public BlockingIterable(SubscribableSource<T> source, T factory) {
        this.source = source;
        this.initial = factory;
    }

    private SubscribableSource<T> source;
    private T initial;

    @Override
    public final Iterator<T> iterator() {
        LatestValueObserver<T> parent = new LatestValueObserver<>(this.initial);
        // The observer is subscribed before the iterator is handed out, so callbacks can already
        // replace the seeded value.
        this.source.subscribe(parent);
        return parent.new BlockingIterator();
    }

    static final class LatestValueObserver<T> extends BaseObserver<T> {
        /**
         * Volatile so a value written from the source's thread is seen by the thread iterating.
         */
        volatile Object value;

        LatestValueObserver(T initialValue) {
            this.value = NotificationLite.next(initialValue);
        }

        final class BlockingIterator implements Iterator<T> {
            /**
             * Snapshot taken by hasNext so next returns the same state that hasNext tested.
             */
            private Object nextValue;

            private LatestValueObserver parent;

            public final boolean hasNext() {
                Object resolved = parent.value;
                this.nextValue = resolved;
                // An error state still answers true, so the following next call rethrows it.
                return !NotificationLite.isComplete(resolved);
            }

            public final T next() {
                try {
                    // When next is called without hasNext first, the slot is read directly.
                    if (this.nextValue == null) this.nextValue = parent.value;
                    if (NotificationLite.isComplete(this.nextValue)) {
                        throw new NoSuchElementException();
                    }
                    if (NotificationLite.isError(this.nextValue)) {
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(this.nextValue));
                    }
                    return NotificationLite.getValue(this.nextValue);
                } finally {
                    // Cleared on every exit, including thrown ones, so each next without a
                    // preceding hasNext reads the slot again.
                    this.nextValue = null;
                }
            }

            public final void remove() {
                throw new java.lang.UnsupportedOperationException("Read only iterator");
            }

            {
                this.parent = LatestValueObserver.this;
            }
        }

        @Override
        public final void onComplete() {
            this.value = NotificationLite.complete();
        }

        @Override
        public final void onError(Throwable e) {
            this.value = NotificationLite.error(e);
        }

        @Override
        public final void onNext(T value) {
            this.value = NotificationLite.next(value);
        }
    }
}
