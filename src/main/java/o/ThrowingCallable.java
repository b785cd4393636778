/*
 * A task that returns an R and whose call may throw any Exception.
 */
package o;

public interface ThrowingCallable<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
    R call() throws Exception;
}
