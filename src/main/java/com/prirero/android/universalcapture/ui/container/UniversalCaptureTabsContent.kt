/*
 * Draws the capture tab row by emitting one CaptureTabs.tab per tab. Each tab is marked selected
 * by comparing its index with the pager's current page. Clicks go through a
 * UniversalCaptureTabAction bound to that index, and the body and icon come from
 * UniversalCaptureTabBody and UniversalCaptureTabIcon, wrapped through ComposableLambdas with the
 * composer.
 */
package com.prirero.android.universalcapture.ui.container

import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import o.BooleanProvider
import o.CaptureTabs
import o.ComposableLambdas
import o.Composer
import o.Dimension
import o.Modifier
import o.TabColors
import o.TabContentConfig
import o.TabPagerState
import o.TabRowScope
import o.inset

internal class UniversalCaptureTabsContent(
    private val tabs: List<UniversalCaptureTab>,
    private val selectedTab: TabPagerState,
    private val modifier: TabRowScope,
    private val view: TabColors,
    private val scope: CoroutineScope,
    private val roots: TabContentConfig,
    private val isVoIP: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing to redraw while the inputs are unchanged
        if ((changed and 0xb) == 2 && composer.shouldSkip()) {
            composer.skipToEnd()
        } else {
            // Tabs are emitted in list order, so each tab's index is its position in tabs. This is
            // the same index UniversalCaptureTabSlot uses to pick a page.
            tabs.forEachIndexed { index, tab ->
                val isSelected = ((selectedTab.currentPage as BooleanProvider<*>).current() as Number).toInt() == index
                // The modifier applies the row scope to an empty Modifier, then insets it with 8
                // as the shape and 0 as the border.
                CaptureTabs.tab(
                    selected = isSelected,
                    onClick = UniversalCaptureTabAction(scope = scope, selectedTab = selectedTab, index = index),
                    modifier =
                        TabRowScope
                            .applyScope(
                                modifier,
                                Modifier.Empty,
                            ).inset(
                                shape = Dimension.of(8.0f),
                                border =
                                    Dimension.of(0.0f),
                            ),
                    enabled = false,
                    backgroundColor = view.selected,
                    selectedContentColor = view.unselected,
                    content =
                        ComposableLambdas.wrap(
                            composer,
                            1847258109,
                            UniversalCaptureTabBody(roots, tab, isVoIP, view, isSelected),
                        ),
                    icon = ComposableLambdas.wrap(composer, 729998974, UniversalCaptureTabIcon(tab = tab, view = view)),
                    interactionSource = null,
                    composer = composer,
                    changed = 221184,
                    // 72 marks enabled and interactionSource as left at their defaults
                    defaults = 72,
                )
            }
        }
    }
}
