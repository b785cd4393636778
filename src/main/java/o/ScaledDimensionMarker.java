/*
 * Marks a subtype of ScaledDimension without adding any members.
 */
package o;

public interface ScaledDimensionMarker extends ScaledDimension {
}
