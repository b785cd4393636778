/*
 * Copies the active flag from each GroupieRemoteState it receives into a shared boolean state,
 * overwriting the previous value.
 */
package com.prirero.android.homefeed

import o.MutableState
import o.GroupieRemoteState

internal class CollapsingToolbarFilterUpdater(
    private val state: MutableState<Boolean>
) : (GroupieRemoteState) -> Unit {
    override fun invoke(tiState: GroupieRemoteState) {
        state.value = tiState.isActive()
    }
}
