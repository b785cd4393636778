/*
 * Holds one event stream: an id, value and timescale plus arrays of presentation times and event
 * messages. The arrays are kept as the caller passed them.
 */
package o;

import androidx.media3.extractor.metadata.emsg.EventMessage;

public final class EventStream {
    public final String id;
    public final long timescale;
    public final String value;
    public final long[] presentationTimes;
    public final EventMessage[] events;

    /**
     * Note the parameter order: value comes before timescale, unlike the field order.
     */
    public EventStream(String id, String value, long timescale, long[] presentationTimes, EventMessage[] events) {
        this.id = id;
        this.value = value;
        this.timescale = timescale;
        this.presentationTimes = presentationTimes;
        this.events = events;
    }
}
