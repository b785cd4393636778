/*
 * Immutable snapshot of a list of ListItem values plus a timestamp, restorable from a Bundle.
 * RESTORER reads the list under one key and the timestamp under another, rebuilding the state.
 */
package o;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class ItemListState implements BundleState {
    public static final ItemListState EMPTY = new ItemListState(ImmutableList.of(), 0);

    public final ImmutableList<ListItem> items;
    public final long timestamp;

    public ItemListState(List<ListItem> items, long timestamp) {
        // Copies the caller's list, so later changes to it do not reach this state.
        this.items = ImmutableList.copyOf(items);
        this.timestamp = timestamp;
    }

    private static final String LIST_KEY;
    private static final String TIMESTAMP_KEY;

    public static final BundleState.Restorer RESTORER;

    static {
        // Both Bundle keys are computed once, when the class loads, and shared by every restore.
        LIST_KEY = (String) StringDecryptor.decode(new Object[]{Integer.valueOf(0)}, 1012211416, -1012211415, 0);
        TIMESTAMP_KEY = (String) StringDecryptor.decode(new Object[]{Integer.valueOf(1)}, 1012211416, -1012211415, 1);
        RESTORER = (state) -> {
            ArrayList<Bundle> bundles = state.getParcelableArrayList(LIST_KEY);
            // A missing list entry restores as an empty list rather than null.
            ImmutableList<ListItem> items = bundles == null ? ImmutableList.of()
                    : ParcelUtils.toList(ListItem.CREATOR, bundles);
            // Bundle.getLong returns 0 when the key is absent.
            long timestamp = state.getLong(TIMESTAMP_KEY);

            return new ItemListState(items, timestamp);
        };
    }

}
