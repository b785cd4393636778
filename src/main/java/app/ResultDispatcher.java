/*
 * Runnable that delivers one stored outcome to one observer's listener, and does nothing if the
 * holder's active flag is false when it runs.
 */
package app;

public final class ResultDispatcher implements Runnable {
    public final ResultObservable.ObserverHolder holder;
    public final ResultObservable.Outcome outcome;

    public ResultDispatcher(ResultObservable.ObserverHolder observerHolder, ResultObservable.Outcome resultOutcome) {
        this.holder = observerHolder;
        this.outcome = resultOutcome;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResultObservable.ObserverHolder observerHolder = this.holder;
        ResultObservable.Outcome resultOutcome = this.outcome;
        if (observerHolder.active.get()) {
            // A null error selects the value path, so an outcome that has both a value and an
            // error is reported through onError.
            if (resultOutcome.error == null) {
                ValueObservable.Listener listener = observerHolder.listener;
                if (resultOutcome.error != null) {
                    throw new IllegalStateException("Result contains an error. Does not contain a value.");
                }
                listener.onValue(resultOutcome.value);
            } else {
                observerHolder.listener.onError(resultOutcome.error);
            }
        }
    }
}
