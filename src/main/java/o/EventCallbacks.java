/*
 * Contract for a named event handler that takes events from preparation through handling to
 * cancellation or release, and turns a state and descriptor into text; a registered Listener hears
 * of starts, completions, state changes and key-value messages.
 */
package o;

public interface EventCallbacks {
    String getName();

    void handle(EventReceiver.Event event, int eventId);

    void prepare(EventReceiver.Event client);

    void setListener(Listener builder);

    boolean matches(EventReceiver.Event client, String eventName);

    void cancel(EventReceiver.Event client);

    String describe(EventState state,
            DescriptorRegistry.Descriptor descriptor);

    void release(EventReceiver.Event client);

    public interface Listener {
        void onStarted(EventReceiver.Event client, String name);

        void onCompleted(EventReceiver.Event client, String name);

        void onStateChanged(EventReceiver.Event client, String name, boolean enabled);

        void onMessage(EventReceiver.Event client, String key, String value);
    }
}
