/*
 * Stores two final handles given at construction; when invoked with a value, its callback method
 * only casts that value to setSelectedFont.
 */
package o;

public final class FontSelectionHandler implements HardwareVideoEncoder1.BuiltInFictitiousFunctionClassFactory {
    public final setSelectedFont.native_onBookmarkMouseUpEvent fontAction;
    public final nullsLast.native_onBookmarkMouseUpEvent fontCallback;

    public FontSelectionHandler(setSelectedFont.native_onBookmarkMouseUpEvent fontAction, nullsLast.native_onBookmarkMouseUpEvent fontCallback) {
        this.fontAction = fontAction;
        this.fontCallback = fontCallback;
    }

    @Override
    public final void findIgnoreUnknownProperties(Object value) {
        // The cast throws ClassCastException when the value is non-null and of another type.
        setSelectedFont font = (setSelectedFont) value;
    }
}
