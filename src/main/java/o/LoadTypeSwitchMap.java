/*
 * Lookup table that maps each paging load type's ordinal to a case number for switch statements:
 * refresh 1, prepend 2, append 3.
 */
package o;

import androidx.paging.LoadType;

public final class LoadTypeSwitchMap {
    public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];

    static {
        $SwitchMap$androidx$paging$LoadType[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType[LoadType.APPEND.ordinal()] = 3;
    }
}
