/*
 * Two lookup tables from a paging LoadType ordinal to a small case number, for switching on load
 * type.
 */
package o;

import androidx.paging.LoadType;

public final class PagingLoadTypeMaps {
    /**
     * REFRESH is left at 0 here, so only PREPEND (1) and APPEND (2) are mapped.
     */
    public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
    public static final int[] $SwitchMap$androidx$paging$LoadType$;

    static {
        $SwitchMap$androidx$paging$LoadType[LoadType.PREPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType[LoadType.APPEND.ordinal()] = 2;
        // The second table maps all three types: REFRESH 1, PREPEND 2, APPEND 3.
        $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$[LoadType.APPEND.ordinal()] = 3;
    }
}
