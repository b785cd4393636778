/*
 * Holds one public float that holders of the reference can change in place.
 */
package app;

public final class MutableFloat {
    public float value;
}
