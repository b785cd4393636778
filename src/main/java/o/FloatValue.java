/*
 * Immutable holder for a single float.
 */
package o;

public final class FloatValue {
    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }
}
