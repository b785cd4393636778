/*
 * Immutable value pairing a non-empty name with two Format values and two indices, with equality
 * and hashing over all five fields.
 */
package o;

import android.text.TextUtils;
import androidx.media3.common.Format;

public final class KeysetEntry {
   public final String name;
   public final Format primary;
   public final int primaryIndex;
   public final Format secondary;
   public final int secondaryIndex;

   /**
    * Throws IllegalArgumentException when the name is null or empty, a check made only after the
    * index rule passes; with name "a", indices (0, 3) are accepted and (2, 3) rejected.
    */
   public KeysetEntry(String name, Format primary, Format secondary, int primaryIndex, int secondaryIndex) {
      // At most one of the two indices may be non-zero.
      if (primaryIndex == 0 || secondaryIndex == 0) {
         if (!TextUtils.isEmpty(name)) {
            this.name = name;
            this.primary = primary;
            this.secondary = secondary;
            this.primaryIndex = primaryIndex;
            this.secondaryIndex = secondaryIndex;
         } else {
            throw new IllegalArgumentException();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         KeysetEntry entry = (KeysetEntry)other;
         // Indices are compared first; this entry's name, primary and secondary are then compared
         // with equals, so they must be non-null here or a NullPointerException is thrown.
         if (this.primaryIndex != entry.primaryIndex || this.secondaryIndex != entry.secondaryIndex || !this.name.equals(entry.name) || !this.primary.equals(entry.primary) || !this.secondary.equals(entry.secondary)) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Folds the five fields with multiplier 31 from seed 17 (527 is 17 times 31), over the same
      // fields equals compares, so equal entries hash alike; name, primary and secondary must be
      // non-null.
      return ((((this.primaryIndex + 527) * 31 + this.secondaryIndex) * 31 + this.name.hashCode()) * 31 + this.primary.hashCode()) * 31 + this.secondary.hashCode();
   }
}
