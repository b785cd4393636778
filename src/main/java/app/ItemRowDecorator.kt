package app

import com.prirero.android.spotmanmenu.rows.ItemRow

/**
 * Decorates the side menu's item rows before the menu is shown and saved: whether an item stays usable offline,
 * which the menu greys out offline and the offline home reads back from the saved items. An item keeps the flag
 * its row was given ("available_offline").
 */
class ItemRowDecorator {
    fun decorationFor(row: ItemRow): Boolean = row.availableOffline
}
