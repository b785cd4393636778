/*
 * Default conversions for a layout scope that divide values by the scope's density and repack
 * pairs of floats into a single long. Packed pairs carry the first float's bits in the high half
 * and the second's in the low half. An unspecified input maps to the other packed type's
 * unspecified value.
 */
package o;

import java.util.List;

public interface ScaledLayoutScope extends LayoutScope {
   @Override
   default float scaleIntToFloat(int value) {
      // For example, 30 at density 3 gives 10 before FloatUtil.roundFloat is applied.
      return FloatUtil.roundFloat(value / this.getDensity());
   }

   @Override
   default float scaleFloat(float value) {
      return FloatUtil.roundFloat(value / this.getDensity());
   }

   @Override
   default long mapPackedLong(long packed) {
      FloatPack.Companion companion = FloatPack.UNSPECIFIED;
      long result;
      if (packed != FloatPack.Companion.getUnspecified()) {
         float first = this.toPx(FloatPack.getFirst(packed));
         float second = this.toPx(FloatPack.getSecond(packed));
         // The mask stops a negative second value, such as -1.0f with bits 0xBF800000, from
         // sign-extending into the high half.
         long firstBits = Float.floatToIntBits(first);
         // First value goes into the high 32 bits, second into the low 32 bits
         result = LongPacker.pack(Float.floatToIntBits(second) & 0xffffffffL | firstBits << 32);
      } else {
         LongPacker.Companion otherCompanion = LongPacker.UNSPECIFIED;
         result = LongPacker.Companion.getUnspecified();
      }

      return result;
   }

   @Override
   default long scalePackedLong(long packed) {
      LongPacker.Companion companion = LongPacker.UNSPECIFIED;
      long result;
      if (packed != LongPacker.Companion.getUnspecified()) {
         // Each half is divided by density, unlike mapPackedLong, which sends each half through
         // toPx.
         float first = this.scaleFloat(LongPacker.getFirst(packed));
         float second = this.scaleFloat(LongPacker.getSecond(packed));
         long firstBits = Float.floatToIntBits(first);
         // First value goes into the high 32 bits, second into the low 32 bits
         result = FloatPack.pack(Float.floatToIntBits(second) & 0xffffffffL | firstBits << 32);
      } else {
         FloatPack.Companion otherCompanion = FloatPack.UNSPECIFIED;
         result = FloatPack.Companion.getUnspecified();
      }

      return result;
   }

   List<TextLayout> measureLines(int index, long constraints);
}
