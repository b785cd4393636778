/*
 * Adds no members to MeasureContract; it serves only as a separate type for it.
 */
package o;

public interface LayoutMeasure extends MeasureContract {

}
