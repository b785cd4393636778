/*
 * Represents a deferred calculation; callers invoke compute() to obtain an R.
 */
package o;

public interface Computation<T, R> {
    R compute();
}
