/*
 * Content for the top bar's title slot. While the holder is searching and searchVisible is true,
 * it shows the fragment's SearchField, which can take focus through focusRequester and is bound to
 * the holder's query. Otherwise it shows the fragment title, ellipsized. Each edit writes straight
 * to holder.query. The search action hides the keyboard and then calls onDone.
 */
package com.prirero.android.homefeed

import androidx.compose.ui.focus.FocusRequesterElement
import o.Composer
import o.FocusRequester
import o.KeyboardController
import o.Modifier
import o.MutableState
import o.SnapshotState
import o.TextComponent
import o.TextOverflowMode

internal class HomeFeedComposeFragmentTopBar1(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
    private val focusRequester: FocusRequester,
    private val keyboardController: KeyboardController?,
    private val onDone: () -> Unit,
    private val changedFlags: Int,
    private val textColor: Long,
    private val searchVisible: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        if (((p2 and 11) != 2 || !p1.skipping)) {
            // Both conditions must hold. With isSearching true but searchVisible false, the title
            // is still shown until the toggle turns the field on.
            if (holder.isSearching && (searchVisible as SnapshotState).getValue() as Boolean) {
                p1.startReplaceableGroup(1234652508)
                // Attaching focusRequester here means a focus request made on it moves input focus
                // into this field.
                val modifier = (Modifier.Companion as Modifier).then(FocusRequesterElement(focusRequester) as Modifier)
                val text = (holder.query as SnapshotState).getValue() as String
                // This handler is not remembered, so a new one is built on every recomposition. It
                // only copies each edit into holder.query.
                val onValueChange = HomeFeedComposeFragmentTopBar11(holder)
                // The search action is rebuilt only when the keyboard controller or callback changes
                p1.startReplaceableGroup(511388516)
                val keyboardChanged = p1.changed(keyboardController)
                val onDoneChanged = p1.changed(onDone)
                var onSearch = p1.rememberedValue()
                if ((keyboardChanged or onDoneChanged) || onSearch === Composer.Companion.getEmpty()) {
                    onSearch = HomeFeedComposeFragmentTopBar121(keyboardController, onDone)
                    p1.updateRememberedValue(onSearch)
                }
                p1.endReplaceableGroup()
                fragment.SearchField(
                    modifier,
                    text,
                    onValueChange,
                    onSearch as (String) -> Unit,
                    textColor,
                    p1,
                    (changedFlags shl 6 and 57344) or 262144
                )
                p1.endReplaceableGroup()
            } else {
                p1.startReplaceableGroup(1234652396)
                // The title is read again on each recomposition of this branch.
                val title = fragment.title
                val overflow = TextOverflowMode.Companion.getEllipsis()
                TextComponent.text(
                    title, null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, overflow, false, 1, 0, null, null, p1, 0, 3120, 120830
                )
                p1.endReplaceableGroup()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
