/*
 * Callback pair: refresh with no data, or update with a timestamp and float values.
 */
package app;

public interface UpdateCallback {
    void refresh();

    void update(long time, float[] values);
}
