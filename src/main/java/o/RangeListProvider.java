/*
 * A provider that is always enabled and picks a shared list from RangeLists by level. The bands
 * are 4, 5, 6–7, 8–9, and 10 up to but not including i2; any other level gets the fallback list.
 */
package o;

import android.content.Context;

import java.util.List;

public final class RangeListProvider extends RangeListProviderBase {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    public RangeListProvider(Context context) {
        super(context);
    }

    @Override
    public final List<InterruptedException> getList(int i, int i2) {
        if (i == 4) {
            return RangeLists.level4;
        }
        if (i == 5) {
            return RangeLists.level5;
        }
        if (i >= 6 && i < 8) {
            return RangeLists.levels6To7;
        }
        if (i >= 8 && i < 10) {
            return RangeLists.levels8To9;
        }
        // Example: with i=12, an i2 of 20 gives levels10Up, but an i2 of 12 gives the fallback
        // list, because the upper bound is exclusive.
        if (i >= 10 && i < i2) {
            return RangeLists.levels10Up;
        }
        return RangeLists.fallback;
    }
}
