/*
 * Chooses a list by count: a new empty list with capacity count below 4, and presets for 4 and 5.
 */
package app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ListProvider extends BaseListProvider {
    public ListProvider(Context context) {
        super(context);
    }

    @Override
    public final List<InterruptedException> createList(int count, int limit) {
        if (count < 4) {
            return new ArrayList(count);
        }
        if (count == 4) {
            return PresetLists.FOUR;
        }
        // Above 5, count 7 with limit 10 gives BELOW_LIMIT, while count 10 with limit 10 gives
        // DEFAULT.
        return count == 5 ? PresetLists.FIVE : (count < 6 || count >= limit) ? PresetLists.DEFAULT : PresetLists.BELOW_LIMIT;
    }
}
