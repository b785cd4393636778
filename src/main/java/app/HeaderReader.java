/*
 * Contract for sending outgoing frames, flushing, and reading a frame into a handler.
 */
package app;

import java.io.IOException;

interface HeaderReader {
    void flush();

    void send(OutgoingFrame frame);

    boolean readFrame(FrameHandler handler) throws IOException;
}
