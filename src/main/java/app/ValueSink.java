/*
 * Single-method consumer that receives one value of type S per call.
 */
package app;

public interface ValueSink<S> {
    void accept(S s);
}
