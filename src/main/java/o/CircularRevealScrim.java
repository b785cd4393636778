/*
 * Empty marker interface; declares no methods for implementers to provide.
 */
package o;

public interface CircularRevealScrim {
}
