/*
 * Declares an ordered collection of StoreItem entries that can be added, renamed, moved, removed
 * and cleared, with listener registration and a query for whether changes exist.
 */
package o;

import java.util.List;

public interface ItemStore {
    void add(StoreItem item);

    void addListener(ItemChangeNotifier.Listener listener);

    void clear();

    boolean hasChanges();

    List<StoreItem> getItems();

    void moveTo(StoreItem item, int position);

    void removeListener(ItemChangeNotifier.Listener listener);

    void rename(StoreItem item, String name);

    boolean remove(StoreItem item);
}
