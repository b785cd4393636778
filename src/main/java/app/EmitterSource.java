/*
 * Callback that receives an Emitter to push values into, and it may throw.
 */
package app;

import o.Emitter;

public interface EmitterSource<T> {
    void subscribe(Emitter<T> emitter) throws Exception;
}
