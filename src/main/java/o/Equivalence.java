/*
 * Two-argument test that decides whether two values count as equal.
 */
package o;

public interface Equivalence<T> {
    boolean equal(T first, T second);
}
