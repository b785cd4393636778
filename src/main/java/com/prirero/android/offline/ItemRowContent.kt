/*
 * Draws the list entry at one index. It first checks whether anything changed and may skip all
 * work. Otherwise it picks the row and passes it to MenuRows.render with a click action that fits
 * its type: ItemRowClickAction broadcasts the row's targets, and TabBarItemClickAction selects a
 * tab. The last-row flag comes from the shared state, not from the rows list given to the
 * constructor.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import o.CaptureState
import o.ListItemScope
import o.MenuRows
import o.StateValue
import o.UiComposer

/**
 * Renders one row of the list as an item row or a tab bar row.
 */
class ItemRowContent(
    private val rows: List<Row>,
    private val callback: StateValue<*>,
    private val navigation: CaptureState,
) : (ListItemScope, Int, UiComposer, Int) -> Unit {
    override fun invoke(
        scope: ListItemScope,
        index: Int,
        composer: UiComposer,
        mask: Int,
    ) {
        var dirty = mask
        // If the caller's mask has no scope bits (0xe), the composer is asked, and 4 is recorded
        // if the scope changed or 2 if not. The next check does the same for the index, using 32
        // or 16 in bits 0x70.
        if ((mask and 0xe) == 0) {
            dirty = dirty or (if (composer.changedValue(scope)) 4 else 2)
        }
        if ((mask and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // Skips only when scope and index both read as unchanged (2 and 16), the caller set 128
        // and the other masked bits are clear. For example, mask 128 gives 128|2|16 = 146.
        if ((dirty and 0x2db) == 146 && composer.canSkip()) {
            composer.skipRemaining()
            return
        }
        val row = rows[index]
        // True only when this index is the final one of the list read from the state.
        val last = index == OfflineRowsContent.rowsOf(callback).lastIndex
        when (row) {
            is ItemRow -> {
                composer.startGroup(1718519656)
                MenuRows.render(
                    row,
                    last,
                    false,
                    ItemRowClickAction(row, navigation),
                    composer,
                    392,
                )
                composer.endGroup()
            }

            is TabBarItemRow -> {
                composer.startGroup(1718520402)
                MenuRows.render(
                    row,
                    last,
                    false,
                    TabBarItemClickAction(row),
                    composer,
                    392,
                )
                composer.endGroup()
            }

            else -> {
                // Unknown row types draw nothing but still open and close one group, as every
                // other branch does.
                composer.startGroup(1718521042)
                composer.endGroup()
            }
        }
    }
}
