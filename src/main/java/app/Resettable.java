/*
 * Single-method contract exposing a no-argument reset.
 */
package app;

public interface Resettable {
    void reset();
}
