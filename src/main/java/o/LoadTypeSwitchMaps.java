/*
 * Builds two ordinal-indexed tables when the class loads, so switch statements over LoadType can
 * branch on small case numbers; each table numbers the constants in its own order.
 */
package o;

import androidx.paging.LoadType;

// Lookup tables that map LoadType ordinals to switch case numbers.
public final class LoadTypeSwitchMaps {
    /**
     * Sized by the enum's constant count, so any slot not assigned below stays 0.
     */
    public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
    public static final int[] $SwitchMap$androidx$paging$LoadType$;

    static {
        $SwitchMap$androidx$paging$LoadType[LoadType.APPEND.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType[LoadType.PREPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType[LoadType.REFRESH.ordinal()] = 3;
        // The second table numbers REFRESH first, so REFRESH gives 3 in the first table and 1
        // here.
        $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
        $SwitchMap$androidx$paging$LoadType$[LoadType.REFRESH.ordinal()] = 1;
        $SwitchMap$androidx$paging$LoadType$[LoadType.APPEND.ordinal()] = 2;
        $SwitchMap$androidx$paging$LoadType$[LoadType.PREPEND.ordinal()] = 3;
    }
}
