/*
 * Creates a Snapshot from an index, a key and a list of placeable items.
 */
package app;

import java.util.List;

public interface SnapshotFactory {

    Snapshot create(int index, Object key, List<? extends PlaceableBase> items);
}
