/*
 * Maps long keys to objects using two parallel arrays kept sorted by key, searched by binary
 * search over the first size entries. A removed entry may be left in place as the DELETED marker
 * with mGarbage set. compact later squeezes such entries out before put or append need room.
 * append is a fast path for keys above the last one, and copy gives separate arrays that hold the
 * same value objects.
 */
package o;

public class LongObjectMap<E> implements Cloneable {
   public boolean mGarbage = false;
   public long[] mKeys;
   // Marker for slots whose entry has been removed but not yet compacted away.
   public static final Object DELETED = new Object();
   public Object[] mValues;
   public int size;

   @Override
   public Object clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public final LongObjectMap<E> copy() {
      LongObjectMap result;
      try {
         result = (LongObjectMap)super.clone();
         result.mKeys = (long[])this.mKeys.clone();
         result.mValues = (Object[])this.mValues.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }

      return result;
   }

   private LongObjectMap(byte unused) {
      int capacity = ArrayHelpers.idealLongArraySize(10);
      this.mKeys = new long[capacity];
      this.mValues = new Object[capacity];
   }

   public LongObjectMap() {
      this((byte)0);
   }

   public final E get(long key, E defaultValue) {
      int index = ArrayHelpers.binarySearch(this.mKeys, this.size, key);
      Object value;
      // A key found at a DELETED slot counts as absent, so defaultValue is returned just as for a
      // missing key.
      if (index >= 0 && (value = this.mValues[index]) != DELETED) {
         return (E)value;
      } else {
         return defaultValue;
      }
   }

   // Removes DELETED slots by shifting the remaining entries to the front.
   public final void compact() {
      int count = this.size;
      long[] keys = this.mKeys;
      Object[] values = this.mValues;
      int target = 0;

      for(int i = 0; i < count; ++i) {
         Object value = values[i];
         if (value != DELETED) {
            // Entries move only after an earlier slot has been skipped; for example, values [a,
            // DELETED, c] leave c at slot 1 and size 2, and c's old slot is nulled.
            if (i != target) {
               keys[target] = keys[i];
               values[target] = value;
               values[i] = null;
            }

            ++target;
         }
      }

      this.mGarbage = false;
      this.size = target;
   }

   public final void put(long key, E value) {
      int index = ArrayHelpers.binarySearch(this.mKeys, this.size, key);
      if (index >= 0) {
         this.mValues[index] = value;
      } else {
         // A negative search result is the complement of the insertion point, so putting 5 into
         // keys [3, 7] gives index 1.
         index = ~index;
         // A DELETED slot right at the insertion point is reused without shifting, because its
         // position already lies between the neighbouring keys.
         if (index < this.size && this.mValues[index] == DELETED) {
            this.mKeys[index] = key;
            this.mValues[index] = value;
         } else {
            if (this.mGarbage && this.size >= this.mKeys.length) {
               this.compact();
               // Compaction moves entries, so the insertion point must be found again before it is
               // used.
               index = ~ArrayHelpers.binarySearch(this.mKeys, this.size, key);
            }

            if (this.size >= this.mKeys.length) {
               int newSize = ArrayHelpers.idealLongArraySize(this.size + 1);
               long[] newKeys = new long[newSize];
               Object[] newValues = new Object[newSize];
               int keysLength = this.mKeys.length;
               System.arraycopy(this.mKeys, 0, newKeys, 0, keysLength);
               int valuesLength = this.mValues.length;
               System.arraycopy(this.mValues, 0, newValues, 0, valuesLength);
               this.mKeys = newKeys;
               this.mValues = newValues;
            }

            // The entries from index to the end move up one slot to open a gap; with keys [3, 7]
            // and index 1, key 7 moves to slot 2.
            int moved = this.size - index;
            if (moved != 0) {
               long[] keys = this.mKeys;
               System.arraycopy(keys, index, keys, index + 1, moved);
               System.arraycopy(this.mValues, index, this.mValues, index + 1, this.size - index);
            }

            this.mKeys[index] = key;
            this.mValues[index] = value;
            ++this.size;
         }
      }
   }

   public final void clear() {
      int count = this.size;
      Object[] values = this.mValues;

      for(int i = 0; i < count; ++i) {
         // Values are nulled so the map stops referencing them; keys stay in place because size
         // alone bounds the live range.
         values[i] = null;
      }

      this.size = 0;
      this.mGarbage = false;
   }

   public final void append(long key, E value) {
      int count = this.size;
      // A key not above the current last key would break the ordering here, so it goes through put
      // instead.
      if (count != 0 && key <= this.mKeys[count - 1]) {
         this.put(key, value);
      } else {
         if (this.mGarbage && this.size >= this.mKeys.length) {
            this.compact();
         }

         if (this.size >= this.mKeys.length) {
            count = ArrayHelpers.idealLongArraySize(this.size + 1);
            long[] newKeys = new long[count];
            Object[] newValues = new Object[count];
            int keysLength = this.mKeys.length;
            System.arraycopy(this.mKeys, 0, newKeys, 0, keysLength);
            int valuesLength = this.mValues.length;
            System.arraycopy(this.mValues, 0, newValues, 0, valuesLength);
            this.mKeys = newKeys;
            this.mValues = newValues;
         }

         this.mKeys[this.size] = key;
         this.mValues[this.size] = value;
         ++this.size;
      }
   }

   @Override
   public String toString() {
      if (this.mGarbage) {
         this.compact();
      }

      int count = this.size;
      if (count <= 0) {
         return "{}";
      } else {
         StringBuilder builder = new StringBuilder(count * 28);
         builder.append('{');

         for(int i = 0; i < count; ++i) {
            if (i > 0) {
               builder.append(", ");
            }

            if (this.mGarbage) {
               this.compact();
            }

            builder.append(this.mKeys[i]);
            builder.append('=');
            if (this.mGarbage) {
               this.compact();
            }

            Object value = this.mValues[i];
            if (value != this) {
               builder.append(value);
            } else {
               // A map stored inside itself prints as a placeholder rather than recursing without
               // end through its own toString.
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         return builder.toString();
      }
   }
}
