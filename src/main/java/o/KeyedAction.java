/*
 * Event that casts the listener it is invoked on to KeyedEventListener and delivers the stored key
 * and descriptor to onKeyedEvent; any other object causes a ClassCastException.
 */
package o;

public final class KeyedAction implements ListenerNotifier.Event {

	public final KeyedEventListener.EventKey key;

	public final EventDescriptor descriptor;

	public final EventPayload payload;

	@Override
	public final void invoke(Object obj) {
		((KeyedEventListener)obj).onKeyedEvent(this.key, this.descriptor);
	}

	public KeyedAction(KeyedEventListener.EventKey key, EventDescriptor descriptor, EventPayload payload) {
		this.key = key;
		this.descriptor = descriptor;
		this.payload = payload;
	}
}
