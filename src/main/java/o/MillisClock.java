/*
 * Adds a single no-argument, no-result readMillis call to LayoutNodeBase.
 */
package o;

public interface MillisClock extends LayoutNodeBase {
    void readMillis();
}
