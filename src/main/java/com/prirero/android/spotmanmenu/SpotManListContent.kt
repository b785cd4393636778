/*
 * Fills a lazy list with one item per row, keyed by row id and drawn by row type through the
 * shared row builders. Item and profile clicks broadcast each of the row's targets as an
 * execute-function intent; the profile's events action opens the events list on the fragment, and
 * a sync click sets the view model to syncing.
 */
package com.prirero.android.spotmanmenu

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import com.prirero.android.functions.OpenEventsListFunction
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import shared.FunctionBroadcaster
import shared.headerRow
import shared.itemRow
import shared.profileRow
import shared.syncRow

private class SpotManListContent(
    private val rows: List<Row>,
    private val isOnline: Boolean,
    private val isSyncEnabled: Boolean,
    private val fragment: SpotManMenuComposeFragment,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Row ids serve as Compose item keys, so they must be unique within the list.
        scope.items(
            count = rows.size,
            key = { rows[it].id }
        ) { i ->
            val firstInSection = i == rows.lastIndex || rows[i + 1] is SyncRow
            val context = LocalContext.current
            // Rows are disabled while offline unless they are available offline
            when (val item = rows[i]) {
                is HeaderRow -> headerRow(item)
                is ItemRow -> itemRow(item, firstInSection, disabled = !isOnline && !item.availableOffline) {
                    // A null target list makes the click do nothing; otherwise one broadcast goes
                    // out per target, in list order.
                    item.target?.forEach { target ->
                        FunctionBroadcaster.getInstance(context)
                            .send(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply { putExtra("target", target) })
                    }
                }
                is ProfileRow -> profileRow(
                    item,
                    isSyncEnabled,
                    onClick = {
                        item.target?.forEach { target ->
                            FunctionBroadcaster.getInstance(context)
                                .send(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply { putExtra("target", target) })
                        }
                    },
                    openEvents = { OpenEventsListFunction().execute(fragment) },
                    disabled = !isOnline && !item.availableOffline
                )
                is SyncRow -> syncRow(item, firstInSection) { fragment.viewModel.setSyncing(true) }
                is TabBarItemRow -> Unit
            }
        }
    }
}
