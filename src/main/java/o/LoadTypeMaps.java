/*
 * Holds five lookup tables, each indexed by a LoadType ordinal, that turn enum constants into
 * small case numbers for switch statements. Constants not listed keep 0, which falls to a switch's
 * default branch. All tables are filled once when the class loads.
 */
package o;

import androidx.paging.LoadType;

public final class LoadTypeMaps {
  public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
  public static final int[] $SwitchMap$androidx$paging$LoadType$;
  public static final int[] $SwitchMap$androidx$paging$LoadType$$;
  public static final int[] $SwitchMap$androidx$paging$LoadType$$$;
  public static final int[] $SwitchMap$androidx$paging$LoadType$$$$;

  static {
    // The first two tables mark only REFRESH, as 1.
    $SwitchMap$androidx$paging$LoadType[LoadType.REFRESH.ordinal()] = 1;
    $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
    $SwitchMap$androidx$paging$LoadType$[LoadType.REFRESH.ordinal()] = 1;
    // This is the only table that numbers all three constants: PREPEND 1, APPEND 2, REFRESH 3. The
    // fourth table numbers only PREPEND and APPEND, and the fifth only PREPEND.
    $SwitchMap$androidx$paging$LoadType$$ = new int[LoadType.values().length];
    $SwitchMap$androidx$paging$LoadType$$[LoadType.PREPEND.ordinal()] = 1;
    $SwitchMap$androidx$paging$LoadType$$[LoadType.APPEND.ordinal()] = 2;
    $SwitchMap$androidx$paging$LoadType$$[LoadType.REFRESH.ordinal()] = 3;
    $SwitchMap$androidx$paging$LoadType$$$ = new int[LoadType.values().length];
    $SwitchMap$androidx$paging$LoadType$$$[LoadType.PREPEND.ordinal()] = 1;
    $SwitchMap$androidx$paging$LoadType$$$[LoadType.APPEND.ordinal()] = 2;
    $SwitchMap$androidx$paging$LoadType$$$$ = new int[LoadType.values().length];
    $SwitchMap$androidx$paging$LoadType$$$$[LoadType.PREPEND.ordinal()] = 1;
  }
}
