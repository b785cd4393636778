/*
 * Observer that flushes its flow source's scheduler on every state change, whatever observable or
 * snapshot arrives.
 */
package o;

public final class FlushObserver implements Observable.Observer {
    public final FlowSource flowSource;

    public FlushObserver(FlowSource flowSource) {
        this.flowSource = flowSource;
    }

    @Override
    public final void onStateChanged(Observable observable, StateSnapshot stateSnapshot) {
        this.flowSource.scheduler.flush();
    }
}
