/*
 * Reads byte ranges by offset and length from a sized, titled source with an id.
 */
package o;

public interface ByteDataProvider {
    byte[] read(long offset, long length);

    String getUid();

    long getSize();

    String getTitle();

    void release();

    byte[] EMPTY_BYTES = new byte[0];
}
