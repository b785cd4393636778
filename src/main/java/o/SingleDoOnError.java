/*
 * Wraps a single-result source so that an error first reaches a side-effect consumer and then goes
 * to the subscriber. Subscribing hands the source an inner observer that forwards subscription and
 * success unchanged. If the consumer throws, ErrorUtils.throwIfFatal is given its throwable, and
 * the original and new errors are then delivered together as a CompositeException.
 */
package o;

import io.reactivex.exceptions.CompositeException;

public final class SingleDoOnError<T> extends SingleTask<T> {
    private SingleProducer<T> source;
    final ValueConsumer<? super Throwable> onErrorConsumer;

    final class DoOnErrorObserver implements ResultObserver<T> {
        /**
         * The enclosing operator is kept so onError can reach its consumer.
         */
        private SingleDoOnError parent = SingleDoOnError.this;
        private final ResultObserver<? super T> downstream;

        DoOnErrorObserver(ResultObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public final void onSubscribe(SubscriptionHandle d) {
            this.downstream.onSubscribe(d);
        }

        @Override
        public final void onSuccess(T value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public final void onError(Throwable e) {
            try {
                // The consumer runs before downstream sees the error, so its side effect always
                // comes first.
                this.parent.onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                // The original error goes first and the consumer's failure second in the
                // composite.
                Throwable[] throwableArray = new Throwable[]{e, ex};
                ErrorUtils.throwIfFatal(ex);
                e = new CompositeException(throwableArray);
            }
            // Downstream gets either the untouched original error or the composite built above.
            this.downstream.onError(e);
        }
    }

    public SingleDoOnError(SingleProducer<T> source, ValueConsumer<? super Throwable> onErrorConsumer) {
        this.source = source;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        this.source.subscribe(new DoOnErrorObserver(observer));
    }

}
