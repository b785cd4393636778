/*
 * Callback that forwards a stored event target and id to whichever EventReceiver it is invoked
 * with.
 */
package o;

public final class ArgumentBinding implements ListenerNotifier.Callback {
    public final int id;
    public final EventReceiver.EventInfo target;

    public ArgumentBinding(EventReceiver.EventInfo target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void invoke(Object obj) {
        // obj must be an EventReceiver; any other argument throws ClassCastException at the cast.
        EventReceiver.EventInfo eventInfo = this.target;
        int value = this.id;
        ((EventReceiver) obj).onEvent(eventInfo, value);
    }
}
