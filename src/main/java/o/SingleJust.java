/*
 * Turns an event source into a single result. Each subscriber gets a JustObserver that remembers
 * the latest item and, on completion, reports that item or else the fallback value. An error from
 * the source is passed on and discards any stored item. Both completion and error mark the
 * observer as disposed.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class SingleJust<T> extends SingleValueSource<T> {
    /**
     * Fallback emitted when the source completes without items; if it is null, such a completion
     * becomes a NoSuchElementException.
     */
    private T value;
    private EventSource<T> source;

    public SingleJust(EventSource<T> source, T value) {
        this.source = source;
        this.value = value;
    }

    @Override
    public final void subscribeActual(SingleValueObserver<? super T> observer) {
        this.source.subscribe(new JustObserver<>(observer, this.value));
    }

    static final class JustObserver<T>
    implements EventObserver<T>,
    DisposableResource {
        private T value;
        /**
         * Null until onSubscribe, and DISPOSED after dispose, error or completion.
         */
        private DisposableResource upstream;

        private SingleValueObserver<? super T> downstream;

        /**
         * Latest item seen; each onNext overwrites it, so for items 1, 2, 3 only 3 is emitted.
         */
        private T item;
        JustObserver(SingleValueObserver<? super T> downstream, T value) {
            this.downstream = downstream;
            this.value = value;
        }

        @Override
        public final void dispose() {
            // Needs onSubscribe to have run first, since upstream is null before that.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public final void onSubscribe(DisposableResource disposable) {
            // validate admits only the first upstream, so a second onSubscribe does not reach the
            // downstream again.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T object) {
            this.item = object;
        }

        @Override
        public final void onError(Throwable throwable) {
            this.upstream = DisposableHelper.DISPOSED;
            this.item = null;
            this.downstream.onError(throwable);
        }

        @Override
        public final void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            T object = this.item;
            if (object != null) {
                this.item = null;
                this.downstream.onSuccess(object);
                return;
            }
            // No item arrived: fall back to the default value, else fail
            if ((object = this.value) != null) {
                this.downstream.onSuccess(object);
            } else {
                this.downstream.onError(new NoSuchElementException());
            }
        }
    }

}
