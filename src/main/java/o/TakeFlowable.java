/*
 * Flowable that subscribes to its source through RxJava's take operator with a limit fixed at 1.
 * Subscribers receive at most the first item, after which the upstream is cancelled and the stream
 * completes.
 */
package o;

import io.reactivex.internal.operators.flowable.FlowableTake;

public final class TakeFlowable<T> extends BaseFlowable<T> {
    private FlowableSource<T> source;

    private long limit;

    public TakeFlowable(FlowableSource<T> source) {
        this.source = source;
        this.limit = 1L;
    }

    @Override
    public final void subscribeActual(RxSubscriber<? super T> s) {
        this.source.subscribe(new FlowableTake.TakeSubscriber<>(s, this.limit));
    }
}
