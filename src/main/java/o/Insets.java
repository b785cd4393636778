/*
 * Mutable holder of four integer edge offsets: left, right, top and bottom.
 */
package o;

public final class Insets {
  public int left;
  public int right;
  public int top;
  public int bottom;
}
