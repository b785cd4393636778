/*
 * Mutable box for one int that callers read and change in place.
 */
package o;

public final class IntHolder {
   public int value;
}
