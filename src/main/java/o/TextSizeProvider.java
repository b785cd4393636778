/*
 * Supplies the default, maximum and minimum text sizes as floats, on top of DefaultsProvider.
 */
package o;

public interface TextSizeProvider extends DefaultsProvider {
    float getDefaultTextSize();

    float getMaxTextSize();

    float getMinTextSize();
}
