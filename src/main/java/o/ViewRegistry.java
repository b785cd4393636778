/*
 * Holds four lookup tables of views: values per view, views by int id, views by long key, and
 * views by name.
 */
package o;

import android.util.SparseArray;
import android.view.View;

final class ViewRegistry {
    final CompactMap<View, ViewValues> drawableMap = new CompactMap<>();
    final SparseArray<View> viewsById = new SparseArray<>();
    final LongKeyedArray<View> viewList = new LongKeyedArray<>();
    final CompactMap<String, View> viewsByName = new CompactMap<>();
}
