/*
 * Delivers one stored event to each receiver that the notifier applies this action to.
 */
package o;

public final class NativeEventConsumer implements ListenerNotifier.Action {
    public final EventReceiver.Event event;
    public final EventSource index;

    @Override
    public final void accept(Object obj) {
        EventReceiver.Event nativeButton = this.event;
        // An argument that is not an EventReceiver makes this cast throw ClassCastException.
        EventReceiver client = (EventReceiver) obj;
        client.onEvent(nativeButton);
    }

    public NativeEventConsumer(EventReceiver.Event nativeButton, EventSource processor) {
        this.event = nativeButton;
        this.index = processor;
    }
}
