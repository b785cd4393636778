/*
 * Sealed contract for an indexed float store: count, set and read by index, clear, and duplicate.
 */
package o

public sealed class AesCmacPrfKeyOrBuilder {
  public abstract fun getCount(): Int

  public abstract fun setValue(index: Int, value: Float)

  public abstract fun getValue(index: Int): Float

  public abstract fun clear()

  public abstract fun duplicate(): AesCmacPrfKeyOrBuilder
}
