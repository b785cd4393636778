/*
 * Default options: manifest parsing reports enabled, and applyOptions leaves the builder
 * unchanged; subclasses may override either.
 */
package o;

import android.content.Context;

public abstract class BaseOptionsHolder extends ComponentModule implements OptionsApplier {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    @Override
    public void applyOptions(Context context, LoaderBuilder builder) {
    }
}
