/*
 * Callback consumer that keeps a font-selection event, a dashboard tab and the available features,
 * and casts each accepted value to FontSelection.
 */
package o;

public final class FontSelectionHandler implements Callbacks.Consumer
{
    public final FontSelection.Event event;
    public final DashboardTab tab;
    public final AvailableFeatures features;
    
    public FontSelectionHandler(final FontSelection.Event event, final DashboardTab tab, final AvailableFeatures features) {
        super();
        this.event = event;
        this.tab = tab;
        this.features = features;
    }
    
    @Override
    public final void accept(final Object o) {
        // A non-null argument of any other type throws ClassCastException here.
        final FontSelection fontSelection = (FontSelection)o;
    }
}
