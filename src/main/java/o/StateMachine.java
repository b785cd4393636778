/*
 * Posts every status to an observable value and also settles a pending result: Done completes it
 * and Failed fails it with its error. Any other status is only posted.
 */
package o;

public final class StateMachine implements StatusSource {
    private final ObservableValue<StatusSource.Status> reducer = new ObservableValue<>();
    private final PendingResult<StatusSource.Status.Done> eventSink = PendingResult.create();

    public StateMachine() {
        // Observers start at INITIAL.
        onEvent(StatusSource.INITIAL);
    }

    public final void onEvent(StatusSource.Status status) {
        this.reducer.post(status);
        if (status instanceof StatusSource.Status.Done) {
            this.eventSink.complete((StatusSource.Status.Done) status);
        } else if (status instanceof StatusSource.Status.Failed) {
            this.eventSink.fail(((StatusSource.Status.Failed) status).error);
        }
    }
}
