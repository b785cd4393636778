/*
 * Declares alpha bounds and a default alpha, plus a builder that sets the default.
 */
package app;

public interface AlphaSettings extends BaseSettings {
    float getMinAlpha();
    float getMaxAlpha();

    float getDefaultAlpha();

    interface Builder<T> extends BaseSettings.Builder<T> {
        T setDefaultAlpha(float alpha);
    }
}
