package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode

/**
 * A row of the spotman menu. The type ("header", "item", "profile", "sync", "tab_bar_item") is written with the
 * row when the menu is saved, and picks the row class when it is read back.
 */
abstract class Row(
        val type: String,
        open val id: String,
        open val rowThemeOverride: JsonNode,
        open val target: List<String>? = null,
        open val availableOffline: Boolean = false
) {
    /**
     * Rows that are always or never available offline keep their flag.
     */
    open fun updateOfflineVisibility(available: Boolean): Row = this
}
