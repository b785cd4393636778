package o;

import android.util.SparseArray;

/**
 * This class is used to keep a map between keys and values. Every value is valid
 * for a range of keys. A value stored with a start key is kept until the next
 * entry with a larger key.
 *
 * Values removed from the map are handed to the recycler.
 *
 * Ex.
 *  Putting these values:
 *   0 -> ValueA
 *   60 -> ValueB
 *   80 -> ValueC
 *
 *  Results in:
 *   [0,60[ -> ValueA
 *   [60,80[ -> ValueB
 *   [80, infinity[ -> ValueC
 */
final class RangeValueMap<V> {

  final SparseArray<V> values = new SparseArray<>();
  final ValueRecycler<V> recycler;
  int index;

  public RangeValueMap() {
    this(new DefaultValueRecycler());
  }

  public RangeValueMap(ValueRecycler<V> recycler) {
    this.recycler = recycler;
    this.index = -1;
  }

  /**
   * The cursor index is kept between calls, so a key near the last one found takes few steps. A
   * key below the smallest stored key still returns the first value.
   */
  public final V get(int key) {
    // -1 means no lookup has run since creation or the last clear, so the cursor starts at the
    // first entry.
    if (index == -1) {
      index = 0;
    }
    // back up while the key is below the current entry
    while (index > 0 && key < values.keyAt(index)) {
      index--;
    }
    // then move forward while the next key is <= target
    while (index < values.size() - 1 && key >= values.keyAt(index + 1)) {
      index++;
    }
    return values.valueAt(index);
  }

  public final void trimBefore(int key) {
    // The bound size() - 1 always keeps the last entry, whose range is open-ended.
    for (int i = 0; i < values.size() - 1; i++) {
      if (key < values.keyAt(i + 1)) {
        break;
      } else {
        recycler.recycle(values.valueAt(i));
        values.removeAt(i);
        i--;
        if (index > 0) {
          index--;
        }
      }
    }
  }

  public final void trimAfter(int key) {
    // Entries are removed from the highest key down. An entry starting exactly at key stays.
    for (int i = values.size() - 1; i >= 0 && key < values.keyAt(i); i--) {
      recycler.recycle(values.valueAt(i));
      values.removeAt(i);
    }
    // The cursor is clamped to the new last entry, and an empty map returns it to -1.
    index = values.size() > 0 ? Math.min(index, values.size() - 1) : -1;
  }

  public final void clear() {
    for (int i = 0; i < values.size(); i++) {
      recycler.recycle(values.valueAt(i));
    }
    index = -1;
    values.clear();
  }
}
