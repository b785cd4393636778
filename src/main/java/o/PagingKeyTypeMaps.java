/*
 * Maps each paging key type's ordinal to a case number so that switch statements can branch on it:
 * positional is 1, page-keyed 2 and item-keyed 3. Any other constant keeps the default of 0.
 */
package o;

import androidx.paging.DataSource;

public final class PagingKeyTypeMaps {
    public static final int[] $SwitchMap$androidx$paging$DataSource$KeyType = new int[DataSource.KeyType.values().length];

    static {
        $SwitchMap$androidx$paging$DataSource$KeyType[DataSource.KeyType.POSITIONAL.ordinal()] = 1;
        $SwitchMap$androidx$paging$DataSource$KeyType[DataSource.KeyType.PAGE_KEYED.ordinal()] = 2;
        $SwitchMap$androidx$paging$DataSource$KeyType[DataSource.KeyType.ITEM_KEYED.ordinal()] = 3;
    }
}
