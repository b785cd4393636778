/*
 * Contract for objects that report a size and filter Segment collections.
 */
package o;

import java.util.Collection;

public interface CollectionFilter {
    public int size();


    public Collection<? extends Segment> filter(Collection<? extends Segment> incomingSquidSegments);
}
