/*
 * Declares a marker interface with no members.
 */
package o;

public interface EmptySequence {
}
