/*
 * Descriptor holding a byte array that is compared by content. equals requires the same runtime
 * class and equal arrays, and hashCode uses Arrays.hashCode, so equal objects hash alike; a null
 * array hashes to 0.
 */
package o;

import java.util.Arrays;

public class DecoderSpecificInfo extends BaseDescriptor {
    private byte[] bytes;

    @Override
    public String toString() {
        return "DecoderSpecificInfo" +
                "{bytes=" + (bytes == null ? "null" : ByteStrings.toDisplayString(bytes)) +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DecoderSpecificInfo that = (DecoderSpecificInfo) o;
        return Arrays.equals(bytes, that.bytes);
    }

    @Override
    public int hashCode() {
        return bytes != null ? Arrays.hashCode(bytes) : 0;
    }
}
