/*
 * Lookup table that turns each AccessorState.BlockState ordinal into a switch case number:
 * COMPLETED 1, REQUIRES_REFRESH 2, UNBLOCKED 3, and unlisted ordinals stay 0.
 */
package o;

import androidx.paging.AccessorState;

public final class BlockStateSwitchMap {
    /**
     * Sized by values().length, so every constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$androidx$paging$AccessorState$BlockState = new int[AccessorState.BlockState.values().length];

    static {
        $SwitchMap$androidx$paging$AccessorState$BlockState[AccessorState.BlockState.COMPLETED.ordinal()] = 1;
        $SwitchMap$androidx$paging$AccessorState$BlockState[AccessorState.BlockState.REQUIRES_REFRESH.ordinal()] = 2;
        $SwitchMap$androidx$paging$AccessorState$BlockState[AccessorState.BlockState.UNBLOCKED.ordinal()] = 3;
    }
}
