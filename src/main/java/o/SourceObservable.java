/*
 * Wraps an EventSource so each subscriber receives a SourceObserver that forwards items, errors
 * and completion unchanged. The observer holds its upstream resource and downstream observer in
 * fields. dispose, onError and onComplete swap both fields for EmptyComponent placeholders before
 * acting, so later signals do not reach the original downstream and later disposal does not reach
 * the original upstream.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EmptyComponent;

public final class SourceObservable<T> extends UpstreamObservable<T, T> {
    public SourceObservable(EventSource<T> eventSource) {
        super(eventSource);
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> observer) {
        source.subscribe(new SourceObserver<>(observer));
    }

    static final class SourceObserver<T> implements EventObserver<T>, DisposableResource {
        private DisposableResource upstream;
        private EventObserver<? super T> downstream;

        SourceObserver(EventObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void dispose() {
            // Reads upstream first so the real resource is disposed only after both fields are
            // cleared.
            DisposableResource current = this.upstream;
            this.upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.BuiltInFictitiousFunctionClassFactory();
            current.dispose();
        }

        @Override
        public final boolean isDisposed() {
            // After dispose or a terminal signal, this asks the EmptyComponent placeholder.
            return this.upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(DisposableResource resource) {
            // validate passes only while upstream is still null; a second or late resource is
            // rejected, so downstream.onSubscribe runs at most once.
            if (DisposableHelper.validate(this.upstream, resource)) {
                this.upstream = resource;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable th) {
            // The downstream is captured before the fields are cleared, so this one error still
            // reaches it.
            EventObserver<? super T> observer = this.downstream;
            this.upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.BuiltInFictitiousFunctionClassFactory();
            observer.onError(th);
        }

        @Override
        public final void onComplete() {
            EventObserver<? super T> observer = this.downstream;
            this.upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.BuiltInFictitiousFunctionClassFactory();
            observer.onComplete();
        }
    }
}
