/*
 * Contract for an object exposing a typed value, its class, an id and a reset.
 */
package o;

public interface Holder<Z> {
    Class<Z> getType();

    void reset();

    Z get();

    int getId();
}
