/*
 * Encodes a Payload between codec.start and codec.end, handing patch the position taken before
 * encoding.
 */
package o;

public final class MonthHandler implements Codec.Handler<Payload> {
    @Override
    public final void handle(Codec codec, Payload x) {
        codec.start();
        final int i = codec.position();
        codec.encode(x);
        codec.patch(x, i);
        codec.end(x);
    }
}
