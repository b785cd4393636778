/*
 * Relays the source stream unchanged, but if the source completes without emitting anything, the
 * same observer is subscribed to a fallback source instead. The downstream gets one
 * SequentialDisposable arbiter, and each upstream's disposable is handed to that arbiter, so one
 * handle covers both subscriptions.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class SwitchIfEmptyObservable<T> extends UpstreamOperator<T, T> {
    private StreamSource<? extends T> fallback;

    public SwitchIfEmptyObservable(StreamSource<T> source, StreamSource<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super T> observer) {
        SwitchIfEmptyObserver switchIfEmptyObserver = new SwitchIfEmptyObserver(observer, this.fallback);
        // The arbiter goes downstream before the source is subscribed, so the observer holds it
        // before any upstream event arrives.
        observer.onSubscribe(switchIfEmptyObserver.arbiter);
        source.subscribe(switchIfEmptyObserver);
    }

    static final class SwitchIfEmptyObserver<T> implements StreamObserver<T> {
        final SequentialDisposable arbiter;
        private StreamObserver<? super T> downstream;
        private StreamSource<? extends T> fallback;
        private boolean isEmpty;

        SwitchIfEmptyObserver(StreamObserver<? super T> downstream, StreamSource<? extends T> fallback) {
            this.downstream = downstream;
            this.fallback = fallback;
            this.isEmpty = true;
            this.arbiter = new SequentialDisposable();
        }

        @Override
        public final void onSubscribe(StreamDisposable disposable) {
            DisposableHelper.findIgnoreUnknownProperties(this.arbiter, disposable);
        }

        @Override
        public final void onNext(T value) {
            if (this.isEmpty) {
                this.isEmpty = false;
            }
            this.downstream.onNext(value);
        }

        @Override
        public final void onError(Throwable error) {
            // Errors pass straight through; only a completion with no items switches to the
            // fallback.
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            // Nothing was emitted: switch over to the fallback source.
            if (this.isEmpty) {
                // Cleared before resubscribing, so if the fallback also completes empty, the next
                // onComplete reaches downstream instead of subscribing again.
                this.isEmpty = false;
                this.fallback.subscribe(this);
                return;
            }
            this.downstream.onComplete();
        }
    }
}
