/*
 * Declares a min/max value range; isFixed reports false unless overridden.
 */
package o;

public interface StorageEventError {
    float getMinValue();

    float getMaxValue();

    default boolean isFixed() {
        return false;
    }

}
