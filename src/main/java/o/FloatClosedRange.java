/*
 * Holds a float range and compares ranges by value. Every empty range counts as equal to every
 * other empty range and shares one hash. Non-empty ranges are equal only when both bounds match
 * exactly.
 */
package o;

final class FloatClosedRange implements ValueRange {
   private final float start;
   private final float endInclusive;

   public FloatClosedRange(float start, float endInclusive) {
      this.start = start;
      this.endInclusive = endInclusive;
   }

   @Override
   public Comparable getStart() {
      return this.start;
   }

   @Override
   public Comparable getEnd() {
      return this.endInclusive;
   }

   @Override
   public boolean isEmpty() {
      // Negating start < end makes equal bounds, reversed bounds and any NaN bound all count as
      // empty, e.g. 2..2 and 3..1.
      return !(this.start < this.endInclusive);
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof FloatClosedRange) {
         float start = this.start;
         float end = this.endInclusive;
         boolean empty;
         if (start < end) {
            empty = false;
         } else {
            empty = true;
         }

         FloatClosedRange range = (FloatClosedRange)other;
         boolean bothEmpty;
         if (empty && !(range.start < range.endInclusive)) {
            bothEmpty = true;
         } else {
            bothEmpty = false;
         }

         // Two empty ranges are equal whatever their bounds, so 3..1 equals 5..5; otherwise both
         // bounds must match.
         if (bothEmpty) {
            result = true;
         } else if (start == range.start && end == range.endInclusive) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      boolean notEmpty;
      if (this.start < this.endInclusive) {
         notEmpty = true;
      } else {
         notEmpty = false;
      }

      int hash;
      if (notEmpty) {
         hash = Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.endInclusive).hashCode();
      } else {
         // Every empty range hashes to -1, so ranges that equals treats as equal because both are
         // empty also share a hash.
         hash = -1;
      }

      return hash;
   }

   @Override
   public String toString() {
      return this.start + "..<" + this.endInclusive;
   }
}
