package o;

public final class ReflectJavaClassFinderKt {
   // Binary search over the entries ordered by key: returns the index of the entry with the key,
   // or of the entry after which the key would fall.
   public static final int findIndex(ItemList list, int key) {
      int high = list.size - 1;
      int low = 0;

      while(low < high) {
         int mid = (high - low) / 2 + low;
         int midKey = ((KeyedItems.ItemEntry)list.entries[mid]).key;
         if (midKey == key) {
            return mid;
         }

         if (midKey < key) {
            low = mid + 1;
            if (key < ((KeyedItems.ItemEntry)list.entries[low]).key) {
               return mid;
            }
         } else {
            high = mid - 1;
         }
      }

      return low;
   }
}
