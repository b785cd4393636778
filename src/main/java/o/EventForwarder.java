/*
 * Event that carries an EventInfo with an index, offset and length. invoke casts each listener to
 * EventReceiver and passes the stored values to onEvent.
 */
package o;

public final class EventForwarder implements ListenerRegistry.Event {
    public final EventReceiver.EventInfo event;
    public final int index;
    public final long length;
    public final long offset;

    /**
     * The constructor takes offset before length, the same order onEvent receives them.
     */
    public EventForwarder(EventReceiver.EventInfo event, int index, long offset, long length) {
        this.event = event;
        this.index = index;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final void invoke(Object obj) {
        ((EventReceiver) obj).onEvent(this.event, this.index, this.offset, this.length);
    }
}
