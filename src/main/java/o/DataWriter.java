/*
 * Extends the writer base with a public atomic sequence counter starting at zero.
 */
package o;

import java.util.concurrent.atomic.AtomicLong;

public class DataWriter extends DataWriterBase {
    public final AtomicLong sequenceNumber = new AtomicLong();

    DataWriter() {
    }
}
