/*
 * Declares a callback that merges a function's result back into an input value.
 */
package o;

public interface Combiner<TInput, TResult> {
    TInput combine(TInput in, TResult resultFromFunc);
}
