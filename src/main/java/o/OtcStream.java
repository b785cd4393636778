/*
 * Unmodifiable holder of a timestamp, a day count, a list of OtcEntry and three lists of
 * ScheduledWriter.
 */
package o;

import java.util.Collections;
import java.util.List;

public final class OtcStream {
    public final List<OtcEntry> entries;
    public final long timestamp;
    public final List<ScheduledWriter> writersA;
    public final List<ScheduledWriter> writersB;
    public final List<ScheduledWriter> writersC;
    public final int days;

    public OtcStream(long otcNumber, int days, List<OtcEntry> list1, List<ScheduledWriter> list2, List<ScheduledWriter> list3,
                     List<ScheduledWriter> list4) {
        this.timestamp = otcNumber;
        this.days = days;
        // Each list is wrapped as an unmodifiable view rather than copied, so later changes to the
        // passed lists still show through. A null list throws NullPointerException here.
        this.entries = Collections.unmodifiableList(list1);
        this.writersA = Collections.unmodifiableList(list2);
        this.writersB = Collections.unmodifiableList(list3);
        this.writersC = Collections.unmodifiableList(list4);
    }
}
