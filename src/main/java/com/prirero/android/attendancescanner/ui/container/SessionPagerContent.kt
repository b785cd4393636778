/*
 * Renders one page of the session pager. Given a page number, it picks the matching tab from the
 * list and passes it to ComposableForTab, together with the current screen state, the dark-mode
 * flag, the pager state and the three stored callbacks. Before that, it folds into the change
 * flags whether the page value changed, and it skips the whole page when those flags and the
 * composer allow it.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import lib.PageScope
import lib.SlotComposer
import lib.TabPagerState
import lib.ValueState

internal class SessionPagerContent(
    private val tabs: List<SessionScannerTab>,
    private val isInDarkMode: Boolean,
    private val pagerState: TabPagerState,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val screenState: ValueState<SessionCheckInUiState>
) : (PageScope, Int, SlotComposer, Int) -> Unit {

    override fun invoke(pageScope: PageScope, page: Int, composer: SlotComposer, changed: Int) {
        // Mark the page argument as changed or unchanged when the caller left it undecided
        var dirty = changed
        if ((changed and 0x70) == 0) {
            dirty = changed or (if (composer.changed(page)) 32 else 16)
        }
        // Skipping happens only when the masked flags equal exactly 144 and the composer reports
        // it is skipping; any other combination renders the page again.
        if ((dirty and 0x2d1) == 144 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // tabs[page] throws if page is outside the tab list, so the pager must never report more
        // pages than tabs.size. The screen state is read at call time, so each render sees its
        // latest value.
        ComposableForTab(
            tabs[page],
            screenState.currentValue(),
            isInDarkMode,
            pagerState,
            onPaxClicked,
            onQRCodeScanned,
            onSearchTextChanged,
            composer,
            64
        )
    }
}
