/*
 * Callback that receives a new float value each time it changes.
 */
package app;

public interface FloatValueListener {
    void onValueChanged(float f);
}
