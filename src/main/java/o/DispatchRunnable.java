/*
 * Packages a request with its dispatcher as a Runnable, so that running it passes the request's
 * target and payload to dispatch.
 */
package o;

public final class DispatchRunnable implements Runnable {
    public final Dispatcher.Request request;
    public final Dispatcher dispatcher;

    @Override
    public final void run() {
        Dispatcher.Request request = this.request;
        this.dispatcher.dispatch(request.target, request.payload);
    }

    public DispatchRunnable(Dispatcher.Request request, Dispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }
}
