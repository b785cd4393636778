/*
 * Maps each upstream item through a selector to a SignalNotification and turns it into a
 * downstream signal. An error notification becomes onError, a notification with a null value
 * becomes onComplete, and any other notification becomes onNext with its value. Before an error or
 * completion is forwarded, the upstream is disposed. The done flag ensures at most one terminal
 * signal reaches downstream, and later errors go to the global ErrorPlugins handler instead.
 * dispose and isDisposed use the upstream handle, so they need onSubscribe to have run first.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.NotificationLite;

public final class ObservableFlatMapNotification<T, R> extends UpstreamObservable<T, R> {
    private SelectorFunction<? super T, ? extends SignalNotification<R>> mapper;

    public ObservableFlatMapNotification(EventSource<T> source,
                                         SelectorFunction<? super T, ? extends SignalNotification<R>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(EventObserver<? super R> t) {
        source.subscribe(new FlatMapNotificationObserver<T, R>(t, mapper));
    }

    static final class FlatMapNotificationObserver<T, R> implements EventObserver<T>, DisposableHandle {

        private EventObserver<? super R> downstream;
        private SelectorFunction<? super T, ? extends SignalNotification<R>> mapper;
        private DisposableHandle upstream;
        private boolean done;

        FlatMapNotificationObserver(EventObserver<? super R> actual,
                                    SelectorFunction<? super T, ? extends SignalNotification<R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(DisposableHandle d) {
            // validate rejects a second subscription, so the first upstream handle is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onNext(T t) {
            // After termination, items are dropped. A late item that is itself an error
            // notification still has its error reported globally.
            if (done) {
                if (t instanceof SignalNotification) {
                    SignalNotification<?> notification = (SignalNotification<?>) t;
                    if (NotificationLite.isError(notification.value)) {
                        Object content = notification.value;
                        ErrorPlugins.onError(NotificationLite.isError(content) ? NotificationLite.getError(content) : null);
                    }
                }
                return;
            }
            SignalNotification<R> notification;
            try {
                // A null result from the selector is treated as a selector failure.
                notification = NullChecks
                        .requireNonNull(mapper.apply(t), "The selector returned a null Notification");
            } catch (Throwable t2) {
                // Fatal errors are rethrown here. Any other failure disposes upstream and ends the
                // stream with that error.
                FatalErrors.throwIfFatal(t2);
                upstream.dispose();
                onError(t2);
                return;
            }

            if (NotificationLite.isError(notification.value)) {
                upstream.dispose();
                Object content = notification.value;
                onError(NotificationLite.isError(content) ? NotificationLite.getError(content) : null);
                return;
            }

            // A notification whose value is null stands for completion.
            if (notification.value == null) {
                upstream.dispose();
                onComplete();
                return;
            }

            EventObserver<? super R> downstream = this.downstream;
            Object content = notification.value;
            // By this point the value is non-null and not an error, so the condition always picks
            // notification.value.
            downstream.onNext((R) (content != null && !NotificationLite.isError(content) ? notification.value : null));
        }

        @Override
        public final void onError(Throwable t) {
            // A second error would break the single-terminal-signal rule, so it is routed to the
            // global handler.
            if (done) {
                ErrorPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Repeated completion is silently ignored.
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }
    }
}
