/*
 * Mutable holder for one RelaySource reference, null until assigned.
 */
package o;

public final class RelaySourceHolder {
    public RelaySource source;
}
