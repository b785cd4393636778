/*
 * Holds one LoadState for each paging LoadType and updates it immutably. withState returns a copy
 * with one slot replaced, stateFor reads one slot, and Default starts all three slots at
 * NotLoading.Incomplete.
 */
package o

import androidx.paging.LoadType

data class LoadStateSet(
    public val refresh: LoadState,
    public val prepend: LoadState,
    public val append: LoadState
) {

    /**
     * The when covers all three LoadType values. For example, withState(APPEND, s) on Default
     * gives append = s, while refresh and prepend stay Incomplete.
     */
    fun withState(loadType: LoadType, state: LoadState): LoadStateSet {
        return when (loadType) {
            LoadType.APPEND -> copy(append = state)
            LoadType.PREPEND -> copy(prepend = state)
            LoadType.REFRESH -> copy(refresh = state)
        }
    }

    fun stateFor(loadType: LoadType): LoadState {
        return when (loadType) {
            LoadType.REFRESH -> refresh
            LoadType.APPEND -> append
            LoadType.PREPEND -> prepend
        }
    }

    /**
     * The printed labels differ from the property names, and the values appear in the order
     * refresh, prepend, append.
     */
    override fun toString(): String =
        "setInterval(native_onBookmarkMouseUpEvent=$refresh, findIgnoreUnknownProperties=$prepend, " +
                "BuiltInFictitiousFunctionClassFactory=$append)"

    companion object {
        val Default: LoadStateSet = LoadStateSet(
            refresh = LoadState.NotLoading.Incomplete,
            prepend = LoadState.NotLoading.Incomplete,
            append = LoadState.NotLoading.Incomplete
        )
    }
}
