/*
 * Declares a no-argument callback that callers run for its side effects.
 */
package app;

public interface Action {
    void perform();
}
