/*
 * Holds fixed defaults: a count of 17 and zero X and Y offsets.
 */
package o;

public final class DefaultConfig {
    public final int count = 17;
    public final float offsetX = 0.0f;
    public final float offsetY = 0.0f;
}
