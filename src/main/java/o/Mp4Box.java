/*
 * Writes a box as a size-and-type header followed by its content. getSize adds the header length
 * to the content size, and header encodes that total before writeTo sends the content.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class Mp4Box extends ContainerBase implements Box {

    public String type;

    public boolean largeSize;

    public Mp4Box(String type) {
        this.type = type;
    }

    @Override
    public long getSize() {
        long contentSize = getContentSize();
        // The header is 8 bytes, or 16 once 8 plus the content size reaches 2^32; for example,
        // content of 4294967290 gives a total of 4294967306.
        return contentSize + ((8 + contentSize >= 4294967296L) ? 16 : 8);
    }

    // Header: 32-bit size and type, or size 1, type and a 64-bit size when the box is too large.
    protected final ByteBuffer header() {
        ByteBuffer buffer;
        if (getSize() < 4294967296L) {
            byte[] bytes = new byte[8];
            bytes[4] = type.getBytes()[0];
            bytes[5] = type.getBytes()[1];
            bytes[6] = type.getBytes()[2];
            bytes[7] = type.getBytes()[3];
            buffer = ByteBuffer.wrap(bytes);
            // putInt fills bytes 0 to 3 and leaves the type bytes already set.
            buffer.putInt((int) getSize());
        } else {
            byte[] largeBytes = new byte[16];
            largeBytes[3] = 1;
            largeBytes[4] = type.getBytes()[0];
            largeBytes[5] = type.getBytes()[1];
            largeBytes[6] = type.getBytes()[2];
            largeBytes[7] = type.getBytes()[3];
            buffer = ByteBuffer.wrap(largeBytes);
            ((Buffer) buffer).position(8);
            buffer.putLong(getSize());
        }
        ((Buffer) buffer).rewind();
        return buffer;
    }

    @Override
    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(header());
        writeContent(writableByteChannel);
    }
}
