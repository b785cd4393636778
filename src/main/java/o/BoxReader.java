/*
 * Reads chunk headers from an InputReader. isValidFile checks that a stream opens with a RIFF or
 * RF64 header followed by a WAVE form type. skipToBox walks header by header until it reaches a
 * requested type. Every header is eight bytes, a type int and then an unsigned size, read into a
 * caller's ParsableBuffer that must hold at least eight bytes.
 */
package o;

import androidx.media3.common.ParserException;

import java.io.IOException;

final class BoxReader {
    public static boolean isValidFile(InputReader input) throws IOException {
        ParsableBuffer buffer = new ParsableBuffer(8);
        int type = BoxHeader.readHeader(input, buffer).type;
        // "RIFF" or "RF64"
        if (type != 1380533830 && type != 1380333108) {
            return false;
        }
        // The four bytes after the header are read into the start of the same buffer, so the
        // header size just read plays no part in the check.
        input.readFully(buffer.data, 0, 4);
        buffer.setPosition(0);
        int formatType = buffer.readInt();
        // "WAVE"
        if (formatType == 1463899717) {
            return true;
        }
        DebugLog.logInvalidFormat();
        return false;
    }

    static BoxHeader skipToBox(int type, InputReader input, ParsableBuffer buffer) throws IOException {
        BoxHeader readHeader = BoxHeader.readHeader(input, buffer);
        while (readHeader.type != type) {
            int chunkType = readHeader.type;
            DebugLog.logSkippedChunk();
            long bytesToSkip = readHeader.size;
            // skipFully takes an int, so a chunk larger than Integer.MAX_VALUE fails with a
            // ParserException rather than overflowing the cast.
            if (bytesToSkip <= 2147483647L) {
                input.skipFully((int) bytesToSkip);
                readHeader = BoxHeader.readHeader(input, buffer);
            } else {
                throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + readHeader.type);
            }
        }
        return readHeader;
    }

    static final class BoxHeader {
        public final int type;
        public final long size;

        private BoxHeader(int type, long size) {
            this.type = type;
            this.size = size;
        }

        public static BoxHeader readHeader(InputReader input, ParsableBuffer buffer) throws IOException {
            input.readFully(buffer.data, 0, 8);
            buffer.setPosition(0);
            // The type is read first, then the size as an unsigned value in a long, so sizes above
            // 2^31-1 stay positive.
            return new BoxHeader(buffer.readInt(), buffer.readUnsignedInt());
        }
    }
}
