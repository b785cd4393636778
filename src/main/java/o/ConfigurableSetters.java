/*
 * Marker interface that adds no members to Configurable.
 */
package o;

public interface ConfigurableSetters
extends Configurable {
}
