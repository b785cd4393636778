/*
 * Mapper whose start, stop and reset calls return without doing anything.
 */
package o;

final class NoOpMapper implements Mapper {
    @Override // o.Mapper
    public final void stop() {
    }

    @Override // o.Mapper
    public final void start() {
    }

    @Override // o.Mapper
    public final void reset() {
    }
}
