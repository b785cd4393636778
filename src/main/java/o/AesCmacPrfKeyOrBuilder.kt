package o

/**
 * Sealed: all implementations live in this package and module.
 */
public sealed class AesCmacPrfKeyOrBuilder {
  public abstract fun getCount(): Int

  public abstract fun setValue(p0: Int, p1: Float)

  public abstract fun getValue(p0: Int): Float

  public abstract fun clear()

  public abstract fun duplicate(): AesCmacPrfKeyOrBuilder
}
