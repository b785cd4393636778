/*
 * Reads typed fields of one table located at position within buffer; init must bind the table to a
 * buffer before any getter runs. Each getter passes a fixed field offset to fieldOffset and, on a
 * nonzero result, adds it to position to read the value in place. Offset 16 holds an int vector,
 * whose count and elements come through vectorLength and vectorStart.
 */
package o;

import java.nio.ByteBuffer;

// Field accessors for a flat buffer table; an absent field yields the default value.
public final class FlatBufferTable extends BufferTable {
    public final int getIntValue() {
        int offset = fieldOffset(4);
        if (offset != 0) {
            return this.buffer.getInt(offset + this.position);
        }
        return 0;
    }

    public final boolean getBoolValue() {
        int offset = fieldOffset(6);
        if (offset != 0) {
            // Any nonzero byte counts as true, not just 1.
            if (this.buffer.get(offset + this.position) != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final short getShortValue() {
        int offset = fieldOffset(8);
        if (offset != 0) {
            return this.buffer.getShort(offset + this.position);
        }
        return 0;
    }

    public final short getShortValue12() {
        int offset = fieldOffset(12);
        if (offset != 0) {
            return this.buffer.getShort(offset + this.position);
        }
        return 0;
    }

    public final short getShortValue14() {
        int offset = fieldOffset(14);
        if (offset != 0) {
            return this.buffer.getShort(offset + this.position);
        }
        return 0;
    }

    public final int getIntElement(int i) {
        int offset = fieldOffset(16);
        if (offset != 0) {
            // Elements are 4 bytes wide, so element 3 sits 12 bytes past vectorStart; callers must
            // keep i below the count from getNestedInt.
            return this.buffer.getInt(vectorStart(offset) + (i * 4));
        }
        return 0;
    }

    public final int getNestedInt() {
        int offset = fieldOffset(16);
        if (offset != 0) {
            // Returns the element count of the offset-16 vector, not an element.
            return vectorLength(offset);
        }
        return 0;
    }

    /**
     * Returns this so a reused instance can be rebound and read in one chain.
     */
    public final FlatBufferTable init(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
        return this;
    }
}
