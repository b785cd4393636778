/*
 * Describes an item with a name whose content comes as raw bytes.
 */
package o;

public interface Payload {

    String getName();

    public byte[] getBytes();
}
