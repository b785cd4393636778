/*
 * Unpacks two packed start/end pairs with PackedRange, adjusts the first pair, then repacks it
 * with RangePacker.
 */
package o;

public final class PackedLongMath {
  // Shifts or trims the first packed range after the second packed range is removed.
  public static final long subtractPacked(long packed1, long packed2) {
    int month1 = PackedRange.start(packed1);
    int day1 = PackedRange.end(packed1);
    if (PackedRange.overlaps(packed2, packed1)) {

      // packed2 covers all of packed1, so packed1 collapses to an empty range at packed2's start.
      if (PackedRange.containsRange(packed2, packed1)) {
        month1 = PackedRange.start(packed2);
        day1 = month1;
      } else if (PackedRange.containsRange(packed1, packed2)) {
        int c = PackedRange.length(packed2);
        day1 -= c;
      } else if (!PackedRange.containsOffset(packed2, month1)) {
        day1 = PackedRange.start(packed2);
      } else {
        month1 = PackedRange.start(packed2);
        int c = PackedRange.length(packed2);
        day1 -= c;
      }

    } else if (day1 > PackedRange.start(packed2)) {
      int a = PackedRange.length(packed2);
      month1 -= a;
      int b = PackedRange.length(packed2);
      day1 -= b;
    }
    return PackedRange.wrap(RangePacker.pack(month1, day1));
  }
}
