/*
 * Content for the top bar's action slot. While the holder is searching it shows the fragment's
 * SearchButton. The button receives the current searchVisible value, a remembered toggle for that
 * state, the holder and the keyboard controller. When the holder is not searching, the slot emits
 * nothing.
 */
package com.prirero.android.homefeed

import o.Composer
import o.KeyboardController
import o.MutableState
import o.SnapshotState
import o.TopBarRowScope

internal class HomeFeedComposeFragmentTopBar3(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
    private val searchVisible: MutableState<Boolean>,
    private val keyboardController: KeyboardController?,
    private val changedFlags: Int,
) : Function3<TopBarRowScope, Composer, Int, Unit> {
    override fun invoke(
        p1: TopBarRowScope,
        p2: Composer,
        p3: Int,
    ) {
        // The body runs unless the incoming flags and the composer both allow skipping; in that
        // case the whole group is skipped.
        if (((p3 and 81) != 16 || !p2.skipping)) {
            if (holder.isSearching) {
                val visible = (searchVisible as SnapshotState).getValue() as Boolean
                // The toggle is keyed on the searchVisible object itself, not its value. The same
                // callback is reused across flips and is rebuilt only when a different state
                // object is passed in.
                p2.startReplaceableGroup(1157296644)
                val changed = p2.changed(searchVisible)
                var onToggle = p2.rememberedValue()
                if (changed || onToggle === Composer.Companion.getEmpty()) {
                    onToggle = HomeFeedComposeFragmentTopBar311(searchVisible)
                    p2.updateRememberedValue(onToggle)
                }
                p2.endReplaceableGroup()
                fragment.SearchButton(
                    visible,
                    onToggle as () -> Unit,
                    holder,
                    keyboardController,
                    p2,
                    (changedFlags shl 6 and 7168) or 33280
                )
            }
        } else {
            p2.skipToGroupEnd()
        }
    }
}
