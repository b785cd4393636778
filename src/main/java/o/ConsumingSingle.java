/*
 * Wraps a result source so that a consumer sees each subscription's ResourceHandle before the
 * downstream observer does. subscribeObserver subscribes the source with a fresh
 * ConsumingObserver, so each subscription has its own done flag. If the consumer throws, the
 * handle is disposed and the error is sent downstream through EmptyDisposable.error instead of the
 * handle.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ConsumingSingle<T> extends AbstractResult<T> {
    private ValueConsumer<? super ResourceHandle> consumer;
    private ResultProducer<T> source;

    static final class ConsumingObserver<T> implements ResultObserver<T> {
        private ResultObserver<? super T> downstream;
        /**
         * Set once the consumer has failed; after that, success values are dropped and errors go
         * to ErrorHooks, so downstream gets only one terminal signal.
         */
        private boolean done;
        private ValueConsumer<? super ResourceHandle> consumer;

        ConsumingObserver(ResultObserver<? super T> observer, ValueConsumer<? super ResourceHandle> consumer) {
            this.downstream = observer;
            this.consumer = consumer;
        }

        @Override
        public final void onSubscribe(ResourceHandle handle) {
            try {
                this.consumer.accept(handle);
            } catch (Throwable th) {
                ErrorUtils.rethrowIfFatal(th);
                this.done = true;
                handle.dispose();
                EmptyDisposable.error(th, this.downstream);
                return;
            }
            // Reached only when the consumer returned normally.
            this.downstream.onSubscribe(handle);
        }

        @Override
        public final void onSuccess(T t) {
            if (!this.done) {
                this.downstream.onSuccess(t);
            }
        }

        @Override
        public final void onError(Throwable th) {
            if (this.done) {
                ErrorHooks.reportError(th);
            } else {
                this.downstream.onError(th);
            }
        }
    }

    public ConsumingSingle(ResultProducer<T> source, ValueConsumer<? super ResourceHandle> consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    public final void subscribeObserver(ResultObserver<? super T> observer) {
        this.source.subscribe(new ConsumingObserver(observer, this.consumer));
    }
}
