/*
 * On each subscription, wraps the downstream subscriber in a ForwardingSubscriber and subscribes
 * it to the wrapped source; input and output types are the same.
 */
package o;

public final class PassThroughSource<T> extends SourceOperator<T, T> {
    public PassThroughSource(UpstreamSource<T> source) {
        super(source);
    }

    @Override
    public final void subscribeActual(DownstreamSubscriber<? super T> observer) {
        this.source.subscribe(new ForwardingSubscriber(observer));
    }
}
