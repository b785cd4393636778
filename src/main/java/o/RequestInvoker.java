/*
 * Wraps a payload into a Request carrying the descriptor, name, converter and options fixed at
 * construction, then passes it to a dispatcher together with a completion callback.
 */
package o;

final class RequestInvoker<T> implements Invoker<T> {
    private final TargetDescriptor descriptor;
    private final String name;
    private final RequestOptions options;
    private final Converter<T, byte[]> serializer;
    private final RequestDispatcher delegate;

    RequestInvoker(TargetDescriptor descriptor, String name, RequestOptions options, Converter<T, byte[]> serializer, RequestDispatcher delegate) {
        this.descriptor = descriptor;
        this.name = name;
        this.options = options;
        this.serializer = serializer;
        this.delegate = delegate;
    }

    @Override
    public final void call(Payload<T> payload) {
        // When the caller gives no callback, a new DefaultCompletionCallback is created for each
        // call.
        call(payload, new DefaultCompletionCallback());
    }

    @Override
    public final void call(Payload<T> payload, CompletionCallback callback) {
        // Only the payload and the callback change between calls; the other four request settings
        // are the same each time.
        this.delegate.call(Request.builder().setDescriptor(this.descriptor).setPayload(payload).setName(this.name).setConverter(this.serializer).setOptions(this.options).build(), callback);
    }
}
