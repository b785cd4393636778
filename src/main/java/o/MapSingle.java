/*
 * Applies the mapper to the one success value of an OptionalSource and passes the result
 * downstream, forwarding errors and empty completion unchanged. subscribeActual wraps each
 * subscriber in a MapObserver, which is also the downstream's disposable and forwards disposal
 * upstream.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public final class MapSingle<T, R> extends UpstreamMaybeBase<T, R> {

    private MapperFunction<? super T, ? extends R> mapper;


    public MapSingle(OptionalSource<T> source, MapperFunction<? super T, ? extends R> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(OptionalObserver<? super R> t) {
        source.subscribe(new MapObserver<>(t, mapper));
    }

    static final class MapObserver<T, R> implements OptionalObserver<T>, DisposableHandle {

        private MapperFunction<? super T, ? extends R> mapper;
        private OptionalObserver<? super R> downstream;
        private DisposableHandle upstream;

        MapObserver(OptionalObserver<? super R> actual,
                    MapperFunction<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public final void dispose() {
            // Storing DISPOSED before disposing the old handle makes isDisposed report true
            // afterward.
            DisposableHandle d = upstream;
            upstream = DisposableHelper.DISPOSED;

            d.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(DisposableHandle d) {
            // Rejects a second subscription, so the downstream receives onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            R v;

            try {
                // A null mapper result becomes a NullPointerException with this message; it is
                // handled like a mapper exception: fatal errors are rethrown and others go to
                // onError.
                v = NullChecks.requireNonNull(mapper.apply(value), "The mapper returned a null item");
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            // Called outside the try, so a failure inside the downstream's onSuccess is not turned
            // into an onError after the value was delivered.
            downstream.onSuccess(v);
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }
    }
}
