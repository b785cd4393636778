/*
 * Carries one event info and one payload; when invoke is called with a listener object, it casts
 * that object to StateEventListener and hands both values to onEvent.
 */
package o;

public final class EventDispatchAction implements ListenerGroup.Event {
    public final StateEventListener.EventInfo callback;
    public final EventPayload value;

    public EventDispatchAction(StateEventListener.EventInfo callback, EventPayload value) {
        this.callback = callback;
        this.value = value;
    }

    @Override // o.ListenerGroup.Event
    public final void invoke(Object obj) {
        ((StateEventListener) obj).onEvent(this.callback, this.value);
    }
}
