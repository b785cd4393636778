/*
 * Action that marks the given toolbar state as expanded when invoked.
 */
package com.prirero.android.homefeed

import o.ToolbarState

internal class CollapsingToolbarExpandAction(
    private val state: ToolbarState
) : () -> Unit {
    override fun invoke() {
        state.setExpanded(true)
    }
}
