/*
 * Holds an event, a text and two long values so a ListenerDispatcher can replay them. When it
 * calls accept, the listener is cast to EventVisitor and receives the event and text through
 * visitText.
 */
package o;

public final class TextEventConsumer implements ListenerDispatcher.Invocation {
    public final EventVisitor.Event event;
    public final String text;
    public final long firstValue;
    public final long secondValue;

    public TextEventConsumer(final EventVisitor.Event event, final String text, final long firstValue, final long secondValue) {
        this.event = event;
        this.text = text;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void accept(final Object o) {
        final EventVisitor.Event event = this.event;
        final String text = this.text;
        final EventVisitor eventVisitor = (EventVisitor) o;

        // Only the event and text reach the visitor; both long fields stay stored on this object.
        eventVisitor.visitText(event, text);
    }
}
