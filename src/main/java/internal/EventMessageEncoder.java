/*
 * Serializes a media event message into bytes: the scheme URI and the value, each followed by a
 * zero byte, then two 64-bit fields, then the raw message data. One byte buffer and the data
 * stream wrapped around it are kept for the life of the encoder, and each call clears them first.
 */
package internal;

import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EventMessageEncoder {
    private final ByteArrayOutputStream byteStream = new ByteArrayOutputStream(512);
    private final DataOutputStream dataStream = new DataOutputStream(this.byteStream);

    public final byte[] encode(EventMessage eventMessage) {
        // Clearing the shared buffer keeps bytes from an earlier call out of this result.
        this.byteStream.reset();
        try {
            // writeBytes keeps only the low eight bits of each char.
            this.dataStream.writeBytes(eventMessage.schemeIdUri);
            this.dataStream.writeByte(0);
            // A null value becomes an empty string, so only its zero terminator is written.
            String str = eventMessage.value != null ? eventMessage.value : "";
            this.dataStream.writeBytes(str);
            this.dataStream.writeByte(0);
            this.dataStream.writeLong(eventMessage.ProtoBufTypeBuilder);
            this.dataStream.writeLong(eventMessage.native_onBookmarkMouseUpEvent);
            this.dataStream.write(eventMessage.messageData);
            this.dataStream.flush();
            return this.byteStream.toByteArray();
        } catch (IOException e) {
            // An in-memory stream does not normally throw; any IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
