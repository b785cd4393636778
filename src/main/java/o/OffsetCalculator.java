/*
 * Single-method contract computing a long offset from a value and a boolean flag.
 */
package o;

public interface OffsetCalculator {
   long calculateOffset(long value, boolean flag);
}
