package o;

/**
 * Notifying a listener that is not a TargetListener throws ClassCastException.
 */
public final class CenteredSubtitle implements ListenerNotifier.Event {
    public final TargetListener.Payload payload;
    public final boolean flag;
    public final int value;

    @Override
    public final void invoke(Object obj) {
        // Only the type of the listener is checked; nothing is called on it.
        TargetListener listener = (TargetListener) obj;
    }

    public CenteredSubtitle(TargetListener.Payload payload, boolean flag, int value) {
        this.payload = payload;
        this.flag = flag;
        this.value = value;
    }
}
