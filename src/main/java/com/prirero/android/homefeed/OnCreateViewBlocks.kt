/*
 * Builds the home feed's composed screen from the view model's UI state, a restorable list-state
 * holder and a theme node. The content is wrapped in a themed scaffold whose floating button comes
 * from writeAPostBlock and whose background colour is resolved from the node. Inside, a
 * pull-to-refresh layout hosts ScreenBlocks. The refresh callback, the swipe gating and
 * ScreenBlocks all use the same holder instance.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composable
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import o.ArgbColor
import o.BlocksScaffold
import o.DpValue
import o.RefreshIndicatorSingletons
import o.RefreshLayout
import o.ThemedContent
import o.paddingOf
import o.rememberRefreshState
import o.rememberRestorable

internal class OnCreateViewBlocks(private val fragment: HomeFeedComposeFragment, private val node: JsonNode) {

    @Composable
    internal fun Content() {
        // Read on each composition; isRefreshing and navigationAction below both come from this
        // one snapshot.
        val state = fragment.viewModel.uiState()
        // The holder is built from the fragment's navDoc inside the remember lambda, not on every
        // recomposition.
        val blocksListStateHolder = rememberRestorable(key = null) {
            HomeFeedComposeFragment.BlocksListStateHolder(fragment.navDoc)
        }
        // The same navigation action drives both the floating button and ScreenBlocks.
        val action = state.navigationAction
        ThemedContent {
            BlocksScaffold(
                floatingActionButton = {
                    fragment.writeAPostBlock(action)
                },
                // ARGB int packed into the upper 32 bits of the color value
                backgroundColor = ArgbColor(
                    Themer.resolveColor("view", node, ContrastModeColor.Background4).toULong() shl 32
                )
            ) { _ ->
                RefreshLayout(
                    state = rememberRefreshState(state.isRefreshing),
                    onRefresh = { fragment.refreshBlocks(blocksListStateHolder) },
                    swipeEnabled = blocksListStateHolder.refreshEnabled,
                    indicatorPadding = paddingOf(top = DpValue(56.0F)),
                    indicator = RefreshIndicatorSingletons.indicator
                ) {
                    // The blocks are drawn inside the refresh layout, so its indicator, offset 56
                    // dp from the top, appears over them.
                    ScreenBlocks(fragment, state, blocksListStateHolder, action)
                }
            }
        }
    }

}
