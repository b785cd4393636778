/*
 * Combines Elements and NativeCore without adding members of its own.
 */
package o;

public interface ElementSerializer<T>
        extends Elements<T>, NativeCore {
}
