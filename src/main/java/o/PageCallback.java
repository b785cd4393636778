/*
 * Receives notice when a page is loaded, with its LoadType, or invalidated.
 */
package o;

import androidx.paging.LoadType;

public interface PageCallback<Key, Value> {
    void onPageInvalidated(FlowKt__ErrorsKt<Key, Value> page);

    void onPageLoaded(LoadType loadType, FlowKt__ErrorsKt<Key, Value> page);
}
