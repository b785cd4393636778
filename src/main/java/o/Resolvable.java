/*
 * Generic marker interface over a type R that declares no methods.
 */
package o;

public interface Resolvable<R> {
}
