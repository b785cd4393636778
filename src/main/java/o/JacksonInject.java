/*
 * Generic interface that only extends ValueProvider<T> and declares no members of its own.
 */
package o;

public interface JacksonInject<T>
extends ValueProvider<T> {
}
