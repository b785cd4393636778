/*
 * Exposes a StreamSource of Downstream; Upstream appears in no method.
 */
package app;

public interface StreamTransformer<Upstream, Downstream> {
    StreamSource<Downstream> getDownstream();
}
