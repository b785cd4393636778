package o;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;

import java.util.concurrent.Callable;

public final class ScalarMapping {
    /**
     * Maps a scalar value into a Publisher and emits its values, handling errors and cancellation
     * via signals.
     *
     * @param <T> the source scalar type
     * @param <R> the output value type
     * @param source the source Publisher instance which may be an instance of Callable
     * @param subscriber the output subscriber instance where events and Subscription calls will be
     *               emitted/sent
     * @param mapper the mapper from the input type to the output Publisher instance
     * @return true if the source was an instance of Callable
     */
    public static <T, R> boolean tryScalar(PublisherSource<T> source, ValueSubscriber<? super R> subscriber, MapFunction<? super T, ? extends PublisherSource<? extends R>> mapper) {
        // Only Callable sources are resolved synchronously here; any other source returns false
        // and must be subscribed normally.
        if (source instanceof Callable) {
            Object value;
            try {
                value = ((Callable) source).call();
            } catch (Throwable e) {
                ErrorUtil.throwIfFatal(e);
                // Errors are sent to the subscriber and true is still returned, because the source
                // counts as handled.
                EmptySubscription.error(e, subscriber);
                return true;
            }
            // A null from call() means empty: the subscriber only completes, and the mapper never
            // runs.
            if (value == null) {
                EmptySubscription.complete(subscriber);
                return true;
            }
            PublisherSource publisher;
            try {
                // A null Publisher from the mapper is turned into an error signal by the catch
                // below.
                publisher = NullChecks.requireNonNull(mapper.apply((T) value), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                ErrorUtil.throwIfFatal(e);
                EmptySubscription.error(e, subscriber);
                return true;
            }
            // An inner Callable is also unwrapped, so its single value is emitted without
            // subscribing to it.
            if (publisher instanceof Callable) {
                Object result;
                try {
                    result = ((Callable) publisher).call();
                } catch (Throwable e) {
                    ErrorUtil.throwIfFatal(e);
                    EmptySubscription.error(e, subscriber);
                    return true;
                }
                if (result == null) {
                    EmptySubscription.complete(subscriber);
                    return true;
                }
                // ScalarSubscription emits the one value and completes once the subscriber
                // requests.
                subscriber.onSubscribe(new ScalarSubscription<>(subscriber, result));
            } else {
                publisher.subscribe(subscriber);
            }
            // True on every Callable path, including error and empty, so the caller must not
            // subscribe again.
            return true;
        }
        return false;
    }

    /**
     * Defers the mapping until subscription, applying the mapper once for each subscriber.
     */
    public static final class MappedPublisher<T, R> extends AbstractTimeSource<R> {
        private T value;
        private MapFunction<? super T, ? extends PublisherSource<? extends R>> mapper;

        public MappedPublisher(T value, MapFunction<? super T, ? extends PublisherSource<? extends R>> mapper) {
            this.value = value;
            this.mapper = mapper;
        }

        @Override // o.AbstractTimeSource
        public final void subscribeActual(ValueSubscriber<? super R> subscriber) {
            PublisherSource publisher;
            try {
                publisher = NullChecks.requireNonNull(this.mapper.apply(this.value), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                EmptySubscription.error(e, subscriber);
                return;
            }
            if (publisher instanceof Callable) {
                Object result;
                try {
                    result = ((Callable) publisher).call();
                } catch (Throwable e) {
                    ErrorUtil.throwIfFatal(e);
                    EmptySubscription.error(e, subscriber);
                    return;
                }
                if (result == null) {
                    EmptySubscription.complete(subscriber);
                    return;
                }
                subscriber.onSubscribe(new ScalarSubscription<>(subscriber, result));
                return;
            }
            publisher.subscribe(subscriber);
        }
    }
}
