/*
 * A tab bar item row whose destinations sit in tabBarTarget as loosely typed maps, while Row
 * always receives an empty target list; offline availability defaults to false.
 */
package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class TabBarItemRow(
        val title: String,
        val badge: String?= null,
        @JsonProperty("img_url") val imgUrl: String,
        val tabBarTarget: List<Map<String, Any?>>?,
        override val id: String,
        @JsonProperty("row_theme_override") override val rowThemeOverride: JsonNode,
        @JsonProperty("available_offline") override val availableOffline: Boolean = false
) : Row("tab_bar_item", id, rowThemeOverride, emptyList(), availableOffline) {
    /**
     * Produces a copy that differs only in availableOffline, carrying over every other field
     * including tabBarTarget.
     */
    override fun updateOfflineVisibility(available: Boolean): Row {
        return copy(availableOffline = available)
    }
}
