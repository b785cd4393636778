/*
 * Captures a request, a handler and an id, so that run(), on whatever thread executes it, passes
 * the request's code and data with the id to handle.
 */
package app;

public final class HandleRequestTask implements Runnable
{
    public final int id;
    public final RequestHandler.Request request;
    public final RequestHandler handler;

    @Override
    public final void run() { this.handler.handle(this.request.code, this.request.data, this.id); }

    public HandleRequestTask(final RequestHandler.Request request, final RequestHandler handler, final int id) {
        this.request = request;
        this.handler = handler;
        this.id = id;
    }
}
