package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.BottomBarCommand
import o.Injection

/**
 * Opens the tab named by the tab bar row.
 */
internal class TabBarItemClickAction(
    private val row: Row,
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless the row is a TabBarItemRow. The tab is chosen by its
        // title.
        Injection.bottomBarGlobalController().send(BottomBarCommand.SelectTab((row as TabBarItemRow).title))
    }
}
