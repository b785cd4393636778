/*
 * Packages an event and a font name so a dispatcher can hand both to each listener later.
 */
package o;

public final class SelectedFontCallback implements ListenerDispatcher.Action {
    public final Listener.EventData event;
    public final String fontName;

    @Override
    public final void perform(Object obj) {
        // The argument must be a Listener, or the cast throws ClassCastException.
        Listener.EventData event = this.event;
        String fontName = this.fontName;
        ((Listener) obj).onEvent(event, fontName);
    }

    public SelectedFontCallback(Listener.EventData event, String fontName) {
        this.event = event;
        this.fontName = fontName;
    }
}
