/*
 * A result listener built with a font key, a tab and a feature provider. A result that is not a
 * FontResult throws ClassCastException.
 */
package o;

public final class FontResultCallback implements ResultDispatcher.Listener {
    public final FontResult.Key fontKey;
    public final DashboardTab tab;
    public final FeatureProvider features;

    public FontResultCallback(FontResult.Key fontKey, DashboardTab tab, FeatureProvider features) {
        this.fontKey = fontKey;
        this.tab = tab;
        this.features = features;
    }

    @Override
    public final void onResult(Object obj) {
        // Only verifies that the result is a FontResult.
        FontResult result = (FontResult) obj;
    }
}
