/*
 * Defers a dispatcher call: when run, it passes the stored request's target and data to the
 * dispatcher's handle method, on whichever thread runs it.
 */
package app;

public final class DispatchRunnable implements Runnable {
    public final Dispatcher dispatcher;

    public final Dispatcher.Request request;

    public DispatchRunnable(Dispatcher.Request request, Dispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        Dispatcher.Request request = this.request;
        this.dispatcher.handle(request.target, request.data);
    }
}
