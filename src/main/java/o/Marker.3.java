/*
 * Marker interface that declares no members at all.
 */
package o;

public interface Marker {
}
