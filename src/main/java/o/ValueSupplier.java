/*
 * Supplies an Object on demand; Listener is an empty nested type.
 */
package o;

public interface ValueSupplier {
    abstract interface Listener {
    }
    Object get();
}
