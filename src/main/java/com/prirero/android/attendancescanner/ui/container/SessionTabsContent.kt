/*
 * Emits one tab per SessionScannerTab, in list order. For each tab it reads the pager's current
 * page to decide selection and builds a padded modifier within the column scope. It then calls
 * TabViews.tab with a ScrollToTabAction as click handler, plus title and icon content wrapped by
 * rememberLambda. Selection and colors come from the shared pager state and localColors. A tab is
 * therefore marked selected only when the pager's current page equals its index.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlinx.coroutines.CoroutineScope
import lib.ColumnContentScope
import lib.ComposableLambdas
import lib.Dimensions
import lib.Paddings
import lib.SlotComposer
import lib.TabPagerState
import lib.TabViews
import common.TranslationHelper
import lib.UiModifier
import lib.ValueState

internal class SessionTabsContent(
    private val tabs: List<SessionScannerTab>,
    private val pagerState: TabPagerState,
    private val columnScope: ColumnContentScope,
    private val localColors: SessionAttendanceColors,
    private val scope: CoroutineScope,
    private val trHelper: TranslationHelper,
    private val isInDarkMode: Boolean
) : (SlotComposer, Int) -> Unit {

    override fun invoke(composer: SlotComposer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // The current page is read once per tab inside the loop and converted through Number to
        // Int. With a current page of 2, only the third tab gets selected = true; every other tab
        // gets false.
        tabs.forEachIndexed { index, tab ->
            val selected =
                ((pagerState.currentPageState as ValueState<*>).currentValue() as Number).toInt() == index
            val scopedModifier = ColumnContentScope.scoped(columnScope, UiModifier.DEFAULT as UiModifier)
            val verticalPadding = Dimensions.dp(8.0f)
            val modifier = Paddings.padding(scopedModifier, Dimensions.dp(0.0f), verticalPadding)
            val eventPrimary = localColors.eventPrimary
            val secondaryText = localColors.secondaryText
            // Each tab gets its own ScrollToTabAction bound to its index, so tapping tab 1
            // launches a scroll to page 1. The title and icon content are passed through
            // rememberLambda under fixed keys with this composer.
            TabViews.tab(
                selected,
                ScrollToTabAction(scope, pagerState, index),
                modifier,
                false,
                ComposableLambdas.rememberLambda(
                    composer,
                    -1795450898,
                    TabTitleContent(trHelper, tab, isInDarkMode, localColors, selected)
                ),
                ComposableLambdas.rememberLambda(
                    composer,
                    -434684561,
                    TabIconContent(tab, localColors)
                ),
                null,
                eventPrimary,
                secondaryText,
                composer,
                221184,
                72
            )
        }
    }
}
