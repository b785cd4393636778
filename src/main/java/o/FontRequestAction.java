/*
 * Event that, when invoked on a FontEventListener, reports a font request by calling
 * onFontRequested with the stored event info and font name.
 */
package o;

public final class FontRequestAction implements ListenerEvents.Event {
    public final FontEventListener.EventInfo fontFamily;
    /**
     * Weight and style are stored here, but invoke passes only the event info and the name.
     */
    public final long fontWeight;
    public final long fontStyle;
    public final String fontName;

    @Override // o.ListenerEvents.Event
    public final void invoke(Object obj) {
        ((FontEventListener) obj).onFontRequested(this.fontFamily, this.fontName);
    }

    /**
     * The parameter order is info, name, weight, style, which differs from the field order.
     */
    public FontRequestAction(FontEventListener.EventInfo familyTypeface, String fontName, long fontWeight, long fontStyle) {
        this.fontFamily = familyTypeface;
        this.fontName = fontName;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
    }
}
