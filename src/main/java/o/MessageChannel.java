/*
 * Declares a channel that reads from a ChannelInput, exposes its header and fields, and is
 * scheduled over a start to end range through a Callback mapping an int id to a ChannelOutput.
 */
package o;

import java.io.IOException;
import java.util.List;

public interface MessageChannel {

    public interface Callback {
        ChannelOutput resolve(int id);
    }

    public interface Factory {
        MessageChannel create(int type, ChannelField field, boolean enabled, List<ChannelField> extraFields, ChannelOutput output);
    }

    boolean readFrom(ChannelInput input) throws IOException;

    void scheduleAt(Callback callback, long start, long end);

    ChannelHeader getHeader();

    ChannelField[] getFields();
}
