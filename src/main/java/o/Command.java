/*
 * Callback with no arguments and no result, usable as a lambda.
 */
package o;

@FunctionalInterface
public interface Command {
    void call();
}
