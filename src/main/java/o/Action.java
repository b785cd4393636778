/*
 * A callback with no arguments and no result, invoked through run.
 */
package o;

public interface Action {
    void run();
}
