/*
 * An item row read from JSON, where snake_case keys such as img_url map onto fields through
 * JsonProperty and offline availability defaults to false when absent.
 */
package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class ItemRow(
        val title: String,
        val badge: String? = null,
        @JsonProperty("img_url") val imgUrl: String,
        override val id: String,
        override val target: List<String>?,
        @JsonProperty("row_theme_override") override val rowThemeOverride: JsonNode,
        @JsonProperty("available_offline") override val availableOffline: Boolean = false
        ) : Row("item", id, rowThemeOverride, target, availableOffline) {
    /**
     * Returns a new ItemRow through the data class copy, changing only availableOffline and
     * leaving this instance as it was.
     */
    override fun updateOfflineVisibility(available: Boolean): Row {
        return copy(availableOffline = available)
    }
}
