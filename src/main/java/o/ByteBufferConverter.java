/*
 * Wraps a byte array value in a ByteBuffer backed by that same array; the property info is
 * ignored.
 */
package o;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements Converter {
    @Override // o.Converter
    public final Object convert(Object obj, PropertyInfo property) {
        byte[] byteArray = (byte[]) obj;
        return ByteBuffer.wrap(byteArray);
    }
}
