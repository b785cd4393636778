/*
 * Supplies a DownstreamHandler typed by the Downstream parameter.
 */
package o;

public interface UpstreamDownstreamFactory<Upstream, Downstream> {
    DownstreamHandler<Downstream> getDownstream();
}
