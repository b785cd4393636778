/*
 * Toggles searchVisible by writing the negation of its current value, so true becomes false and
 * false becomes true.
 */
package com.prirero.android.homefeed

import o.MutableState
import o.SnapshotState

internal class HomeFeedComposeFragmentTopBar311(
    private val searchVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        searchVisible.setValue(!((searchVisible as SnapshotState).getValue() as Boolean))
    }
}
