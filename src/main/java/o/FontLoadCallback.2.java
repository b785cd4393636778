/*
 * Carries one FontEventListener.EventInfo as a ListenerEvents.Event; invoke casts its argument, so
 * an object that is not a FontEventListener throws ClassCastException.
 */
package o;

public final class FontLoadCallback implements ListenerEvents.Event {
    public final FontEventListener.EventInfo fontEvent;

    @Override // o.ListenerEvents.Event
    public final void invoke(Object obj) {
        FontEventListener listener = (FontEventListener) obj;
    }

    public FontLoadCallback(FontEventListener.EventInfo fontEvent) {
        this.fontEvent = fontEvent;
    }
}
