/*
 * Immutable value made of three ints and a float scale that can be rebuilt from a Bundle, with
 * equality and hashing over all four fields. Static setup loads four Bundle key strings and a
 * default CREATOR instance of (0, 0, 0, 1.0).
 */
package o;

import android.os.Bundle;

public final class TagSize implements BundleConvertible {
   public static final TagSize CREATOR;
   private static final String KEY_FIRST;
   private static final String KEY_SECOND;
   private static final String KEY_THIRD;
   private static final String KEY_SCALE;
   public final int first;
   public final int second;
   public final int third;
   public final float scale;

   public TagSize(int first, int second, int third, float scale) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.scale = scale;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TagSize)) {
         return false;
      } else {
         TagSize size = (TagSize) other;
         // The fields are compared in order, and the first mismatch returns false.
         return this.first != size.first ? false : (this.second != size.second ? false : (this.third != size.third ? false : this.scale == size.scale));
      }
   }

   @Override
   public final int hashCode() {
      int result = this.first;
      // Example: first 1 and second 2 give (1 + 217) * 31 + 2 = 6760 here. The two steps that
      // follow each multiply by 31, adding third and then the raw bits of scale.
      result = (result + 217) * 31 + this.second;
      result = result * 31 + this.third;
      return result * 31 + Float.floatToRawIntBits(this.scale);
   }

   static {
      // Each key comes from the same StringDecoder.decode call, with an index running from 0 to 3.
      String key = (String) StringDecoder.decode(new Object[]{0}, 1012211416, -1012211415, 0);
      KEY_FIRST = key;
      key = (String) StringDecoder.decode(new Object[]{1}, 1012211416, -1012211415, 1);
      KEY_SECOND = key;
      key = (String) StringDecoder.decode(new Object[]{2}, 1012211416, -1012211415, 2);
      KEY_THIRD = key;
      key = (String) StringDecoder.decode(new Object[]{3}, 1012211416, -1012211415, 3);
      KEY_SCALE = key;
      CREATOR = new TagSize();
      BundleConvertible.Factory factory = (Bundle bundle) -> {
         // Keys missing from the Bundle give 0 for the ints and 1.0F for scale, the same values
         // the no-argument constructor uses.
         int first = bundle.getInt(KEY_FIRST, 0);
         int second = bundle.getInt(KEY_SECOND, 0);
         int third = bundle.getInt(KEY_THIRD, 0);
         float scale = bundle.getFloat(KEY_SCALE, 1.0F);
         return new TagSize(first, second, third, scale);
      };
   }

   private TagSize() {
      this(0, 0, 0, 1.0F);
   }
}
