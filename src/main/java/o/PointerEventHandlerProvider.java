/*
 * Supplies the default pointer event handler no matter which context data provider it receives.
 */
package o;

public final class PointerEventHandlerProvider implements PointerEventHandler.Provider {
    @Override
    public final PointerEventHandler get(ContextDataProvider provider) {
        return PointerEventHandler.DEFAULT;
    }
}
