/*
 * Declares no methods, so implementing it only adds a type to check against.
 */
package o;

public interface SerializerMarker {
}
