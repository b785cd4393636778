/*
 * Writes one audio sample entry box: the header from getHeader, then a fixed 28-byte block of
 * audio fields, then any child boxes through writeContainer. getSize must agree with what writeBox
 * emits, because the box header records the total size. The extra private fields (bytes per
 * sample, frame and packet, samples per packet) are not written here and appear only in toString.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class AudioSampleEntry extends SampleEntry {
    public int sampleSize;
    private long bytesPerSample;
    public int channelCount;
    private long reservedLong;
    private int soundVersion;
    private long bytesPerFrame;
    public long sampleRate;
    private long bytesPerPacket;
    private int compressionId;
    private long samplesPerPacket;
    private int packetSize;
    private int reserved;

    public AudioSampleEntry(String str) {
        super(str);
    }

    @Override
    public final void writeBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        // The block starts with six zero bytes, then the data reference index and the audio
        // fields, and ends with a four-byte sample rate. Position 6 skips those zeros, which
        // allocate has already cleared.
        ByteBuffer buffer = ByteBuffer.allocate(28);
        ((Buffer) buffer).position(6);
        BufferWriter.writeUInt16(buffer, dataReferenceIndex);
        BufferWriter.writeUInt16(buffer, this.soundVersion);
        BufferWriter.writeUInt16(buffer, this.reserved);
        buffer.putInt(0);
        BufferWriter.writeUInt16(buffer, this.channelCount);
        BufferWriter.writeUInt16(buffer, this.sampleSize);
        BufferWriter.writeUInt16(buffer, this.compressionId);
        BufferWriter.writeUInt16(buffer, this.packetSize);
        // Only type "mlpa" writes the rate unshifted. Every other type stores it in the upper 16
        // bits: 44100 << 16 = 2890137600. The int cast keeps those 32 bits even though the value
        // reads as negative in Java.
        if (type.equals("mlpa")) {
            buffer.putInt((int) this.sampleRate);
        } else {
            buffer.putInt((int) (this.sampleRate << 16));
        }
        ((Buffer) buffer).rewind();
        writableByteChannel.write(buffer);
        writeContainer(writableByteChannel);
    }

    @Override
    public final long getSize() {
        long containerSize = getContainerSize();
        boolean largeBox = this.largeBox;
        // The header is 8 bytes, or 16 once the content plus 36 reaches 2^32. A container of 100
        // bytes gives 28 + 100 + 8 = 136.
        return 28L + containerSize + (containerSize + 36L >= 4294967296L ? 16 : 8);
    }

    @Override
    public final String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("AudioSampleEntry{bytesPerSample=");
        sb.append(this.bytesPerSample);
        sb.append(", bytesPerFrame=");
        sb.append(this.bytesPerFrame);
        sb.append(", bytesPerPacket=");
        sb.append(this.bytesPerPacket);
        sb.append(", samplesPerPacket=");
        sb.append(this.samplesPerPacket);
        sb.append(", packetSize=");
        sb.append(this.packetSize);
        sb.append(", compressionId=");
        sb.append(this.compressionId);
        sb.append(", soundVersion=");
        sb.append(this.soundVersion);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", sampleSize=");
        sb.append(this.sampleSize);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", boxes=");
        sb.append(getBoxes());
        sb.append('}');
        return sb.toString();
    }
}
