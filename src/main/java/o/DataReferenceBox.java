/*
 * Writes a "dref" container box as a header, a version byte with 24-bit flags, a count of child
 * boxes, and then the children; getSize must match the bytes write emits.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class DataReferenceBox extends ContainerBox implements VersionedBox {
    private int flags = 0;
    private int reserved = 0;

    public DataReferenceBox() {
        super("dref");
    }

    @Override
    public final long getSize() {
        long containerSize = getContainerSize();
        boolean largeBox = this.largeBox;
        // The header takes 8 bytes, or 16 once the total would reach 2^32, and the last 8 cover
        // version, flags and count, so 100 bytes of children give 116.
        return containerSize + (containerSize + 16 < 4294967296L ? 8 : 16) + 8;
    }

    @Override
    public final void write(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        // Version byte, 24-bit flags, then the entry count
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put((byte) 0);
        int i = this.flags & 16777215;
        ByteWriter.writeUInt16(buffer, i >> 8);
        buffer.put((byte) i);
        buffer.putInt((int) ((long) getBoxes().size()));
        // After the puts the position sits at 8, so rewinding is what makes the channel write all
        // eight bytes instead of none.
        writableByteChannel.write((ByteBuffer) ((Buffer) buffer).rewind());
        writeContainer(writableByteChannel);
    }
}
