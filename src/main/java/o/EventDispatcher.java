/*
 * Handles a request in two steps. First, any pending part is passed to handlePending. Then the
 * subclass's createResult builds a result, which is delivered to the context's target under the
 * request's key and options. A null result is not delivered.
 */
package o;

public abstract class EventDispatcher extends RequestHandler {
    public abstract Object createResult(HandlerScope scope, HandlerEnvironment environment, HandlerRequest request);

    public final void handle(HandlerContext context, HandlerCallback callback, HandlerRequest request) {
        if (request.hasPending()) {
            handlePending(context, callback, request.getPending());
        }
        Object result = createResult(context.getScope(), context.getEnvironment(), request);
        if (result != null) {
            ResultDelivery.deliver(context.getTarget(), result, request.getKey(), request.getOptions());
        }
    }
}
