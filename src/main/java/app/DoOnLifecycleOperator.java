/*
 * Each subscription wraps the downstream observer in an inner subscriber, subscribes that
 * subscriber to the source, and passes each signal through the parent's callbacks before or after
 * forwarding it. The subscriber's upstream field is the only per-subscription state: it records
 * the accepted resource, or DISPOSED when the subscribe callback failed, and later signals check
 * it. Fatal errors thrown by callbacks are always rethrown. Other callback failures either reach
 * the downstream as an error or go to ErrorHooks once the downstream has already terminated.
 */
package app;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Wraps a source and invokes side-effect callbacks on subscribe, error, completion,
 * termination, finally and dispose.
 */
public final class DoOnLifecycleOperator extends Completion {
    private CompletionSource source;
    final ThrowingConsumer<? super DisposableResource> onSubscribe;
    final ThrowingConsumer<? super Throwable> onError;
    final ThrowingRunnable onCompleteAction;
    final ThrowingRunnable onAfterTerminate;
    final ThrowingRunnable onFinally;
    final ThrowingRunnable onDispose;

    public DoOnLifecycleOperator(CompletionSource source, ThrowingConsumer<? super DisposableResource> onSubscribe, ThrowingConsumer<? super Throwable> onError, ThrowingRunnable onComplete, ThrowingRunnable onAfterTerminate, ThrowingRunnable onFinally, ThrowingRunnable onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onCompleteAction = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onFinally = onFinally;
        this.onDispose = onDispose;
    }

    @Override
    public final void subscribeActual(CompletionObserver observer) {
        // A fresh subscriber per call keeps the upstream state separate for every subscription.
        this.source.subscribe(new DoOnLifecycleSubscriber(observer));
    }

    final class DoOnLifecycleSubscriber implements CompletionObserver, DisposableResource {
        private CompletionObserver downstream;
        private DoOnLifecycleOperator parent = DoOnLifecycleOperator.this;
        /**
         * Null until onSubscribe accepts a resource; DISPOSED after a failed subscribe callback,
         * which sends a later onError to ErrorHooks and makes onComplete do nothing.
         */
        private DisposableResource upstream;

        DoOnLifecycleSubscriber(CompletionObserver observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(DisposableResource resource) {
            // If the callback throws, the resource is disposed and the downstream receives an
            // empty disposable followed by the error, so it still sees a subscribe before the
            // failure.
            try {
                this.parent.onSubscribe.accept(resource);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                resource.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(e, this.downstream);
                return;
            }
            // validate refuses a resource when one is already set, so the downstream is subscribed
            // at most once.
            if (DisposableHelper.validate(this.upstream, resource)) {
                this.upstream = resource;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable th) {
            // The downstream already got an error from the failed subscribe, so this one goes to
            // the hooks instead of a second terminal signal.
            if (this.upstream == DisposableHelper.DISPOSED) {
                ErrorHooks.onError(th);
                return;
            }
            // Both callbacks run before the downstream is signalled; if either throws, the
            // downstream receives a CompositeException holding the original error and the
            // callback's.
            try {
                this.parent.onError.accept(th);
                this.parent.onAfterTerminate.run();
            } catch (Throwable th2) {
                CompositeException compositeException = new CompositeException(th, th2);
                // The composite is built first, but a fatal th2 is rethrown here and the composite
                // is discarded.
                FatalErrors.throwIfFatal(th2);
                th = compositeException;
            }
            this.downstream.onError(th);
            // onFinally runs after the terminal signal, so its failure can only be reported to the
            // hooks.
            try {
                this.parent.onFinally.run();
            } catch (Throwable th3) {
                FatalErrors.throwIfFatal(th3);
                ErrorHooks.onError(th3);
            }
        }

        @Override
        public final void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    this.parent.onCompleteAction.run();
                    this.parent.onAfterTerminate.run();
                } catch (Throwable th2) {
                    FatalErrors.throwIfFatal(th2);
                    this.downstream.onError(th2);
                    return;
                }
                this.downstream.onComplete();
                try {
                    this.parent.onFinally.run();
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    ErrorHooks.onError(th);
                }
            }
        }

        @Override
        public final void dispose() {
            // A failing onDispose is reported but does not stop the upstream from being disposed.
            try {
                this.parent.onDispose.run();
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                ErrorHooks.onError(th);
            }
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            // Depends on onSubscribe having set upstream first.
            return this.upstream.isDisposed();
        }
    }
}
