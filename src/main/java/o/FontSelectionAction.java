/*
 * Holds a font and a flag and, when accepted, casts the given object to a font-selection listener
 * and passes both values to its onFontSelected callback.
 */
package o;

public final class FontSelectionAction implements Listeners.Action {
    public final FontSelectionListener.Font font;
    public final boolean enabled;

    @Override
    public final void accept(Object obj) {
        ((FontSelectionListener) obj)
                .onFontSelected(font, enabled);
    }

    public FontSelectionAction(
            FontSelectionListener.Font font, boolean enabled) {
        this.font = font;
        this.enabled = enabled;
    }
}
