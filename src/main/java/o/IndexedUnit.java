/*
 * Loadable unit that carries a sequence index and passes a fixed type of 1 to its parent.
 * nextIndex returns the following index, e.g. 8 after 7, and keeps the unknown marker -1
 * unchanged.
 */
package o;

public abstract class IndexedUnit extends LoadableUnit
{
    public final long index;
    
    public IndexedUnit(final ByteSource source, final SourceSpec spec, final StreamFormat format, final int reason, final Object data, final long startTime, final long endTime, final long index) {
        super(source, spec, 1, format, reason, data, startTime, endTime);
        this.index = index;
    }
    
    public long nextIndex() {
        final long index = this.index;
        long next;
        // -1 marks an unknown index
        if (index != -1L) {
            next = index + 1L;
        }
        else {
            next = -1L;
        }
        return next;
    }
    
    public abstract boolean isEnabled();
}
