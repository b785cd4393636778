/*
 * Filters the single value of a Maybe source. Each subscription wraps the downstream observer in a
 * FilterObserver and subscribes it to the source. A success value is tested against the predicate
 * and either passed on or turned into a completion. Errors and completions pass straight through,
 * and disposal is forwarded to the stored upstream Disposable.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeFilter<T> extends AbstractMaybeWithUpstream<T, T> {
    private Predicate<? super T> predicate;

    public MaybeFilter(MaybeSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new FilterObserver<T>(observer, this.predicate));
    }

    static final class FilterObserver<T> implements MaybeObserver<T>, Disposable {
        private MaybeObserver<? super T> downstream;
        private Disposable upstream;
        private Predicate<? super T> predicate;

        FilterObserver(MaybeObserver<? super T> observer, Predicate<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override
        public final void dispose() {
            Disposable current = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            // The field is swapped to DISPOSED before the captured reference is disposed, so
            // isDisposed reports true from then on.
            current.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate rejects a null disposable or a second subscription, so downstream receives
            // onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Hands itself rather than the upstream, so downstream disposal runs through
                // dispose above.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            boolean passed;
            try {
                passed = this.predicate.test(t);
            }
            catch (Throwable throwable) {
                // Fatal errors are rethrown; any other failure becomes a downstream onError, and
                // the value is dropped.
                Exceptions.throwIfFatal(throwable);
                this.downstream.onError(throwable);
                return;
            }
            if (passed) {
                this.downstream.onSuccess(t);
                return;
            }
            // A rejected value ends the Maybe empty; for example, predicate x > 0 applied to -1
            // yields onComplete.
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable throwable) {
            this.downstream.onError(throwable);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }
    }
}
