/*
 * Implements the registry's state callback. onState casts the listener to EventReceiver, so any
 * other listener type raises ClassCastException.
 */
package o;

public final class SelectedFontConsumer implements ListenerRegistry.StateCallback {
    @Override
    public final void onState(Object obj, EventState state) {
        // Only checks the listener's type.
        EventReceiver receiver = (EventReceiver) obj;
    }
}
