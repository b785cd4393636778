/*
 * Event consumer whose accept only casts each value to FontSelection, which throws
 * ClassCastException for any other non-null type; the event and serializer are kept as public
 * fields.
 */
package o;

public final class FontSelectionConsumer implements Callbacks.EventConsumer {
    public final FontSelection.Event event;
    public final FontSerializer serializer;

    @Override // o.Callbacks.EventConsumer
    public final void accept(Object value) {
        FontSelection font = (FontSelection) value;
    }

    public FontSelectionConsumer(FontSelection.Event event, FontSerializer serializer) {
        this.event = event;
        this.serializer = serializer;
    }
}
