/*
 * Wraps a single-value source so that an action runs once the result or error has been delivered
 * downstream. subscribeActual subscribes the source with a SubscribeOnObserver. That observer
 * passes itself downstream as the disposable and forwards dispose and isDisposed to the upstream
 * disposable.
 */
package o;

import common.ErrorReporter;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SubscribeOnSingle<T> extends Single<T> {

    private SingleSource<T> source;
    private Action onFinally;

    public SubscribeOnSingle(SingleSource<T> resourceSingleSource, Action action) {
        this.source = resourceSingleSource;
        this.onFinally = action;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> s) {
        this.source.subscribe(new SubscribeOnObserver<>(s, this.onFinally));
    }

    static final class SubscribeOnObserver<T> implements SingleObserver<T>, Disposable {

        private Disposable disposable;
        private SingleObserver<? super T> downstream;
        private Action onFinally;

        SubscribeOnObserver(SingleObserver<? super T> singleObserver, Action action) {
            this.downstream = singleObserver;
            this.onFinally = action;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // DisposableHelper.validate rejects a null or second upstream, so only the first
            // disposable is stored and announced downstream.
            if (DisposableHelper.validate(this.disposable, d)) {
                this.disposable = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            // The downstream is notified before onFinally runs. A failure in the action goes to
            // ErrorReporter and UncaughtErrors, not the downstream, which has already received its
            // terminal signal.
            this.downstream.onSuccess(t);
            try {
                this.onFinally.run();
            } catch (Throwable th) {
                ErrorReporter.report(th);
                UncaughtErrors.throwUncaught(th);
            }
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
            try {
                this.onFinally.run();
            } catch (Throwable th2) {
                ErrorReporter.report(th2);
                UncaughtErrors.throwUncaught(th2);
            }
        }

        @Override
        public final void dispose() {
            this.disposable.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.disposable.isDisposed();
        }
    }
}
