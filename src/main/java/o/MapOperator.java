/*
 * An observable that applies a mapping function to each item from a source. Each subscription
 * wraps the downstream observer in a mapping observer and subscribes that wrapper to the source
 * separately.
 */
package o;

public final class MapOperator<T, U> extends BaseObservable<U> {
    private EventSource<T> source;
    private MapFunction<? super T, ? extends U> mapper;

    public MapOperator(EventSource<T> source, MapFunction<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(EventObserver<? super U> observer) {
        this.source.subscribe(new MappedSource.MappingObserver<>(observer, this.mapper));
    }
}
