/*
 * Mapper whose apply returns its argument cast to ob; any other type throws ClassCastException.
 */
package o;

public final class ObjectCaster implements Mapper {
  @Override
  public final Object apply(Object obj) {
    return (com.pspdfkit.internal.ob) obj;
  }
}
