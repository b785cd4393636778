/*
 * Listener that keeps a source, a collector target and a feature set fixed at construction, and
 * receives values through its callback.
 */
package o;

public final class EmptyFlowCollector implements ValueListeners.Listener {
    public final FeatureSet features;
    public final EventValue.Source source;
    public final CollectorTarget target;

    @Override
    public final void onValue(Object obj) {
        // A value of any type other than EventValue fails here with a ClassCastException.
        EventValue value = (EventValue) obj;
    }

    public EmptyFlowCollector(EventValue.Source source, CollectorTarget target, FeatureSet features) {
        this.source = source;
        this.target = target;
        this.features = features;
    }
}
