/*
 * Declares a pair of operations: one writes to a BufferDescriptor and one reads from it.
 */
package o;

public abstract class BufferCodec {

  public abstract void writeTo(BufferDescriptor buffer);

  public abstract void readFrom(BufferDescriptor buffer);
}
