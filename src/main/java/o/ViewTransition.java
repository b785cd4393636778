/*
 * Marker interface that adds nothing to BaseTransition beyond a distinct type.
 */
package o;

public interface ViewTransition extends BaseTransition {
}
