/*
 * A sync row with a title, an image URL and its last update date kept as a plain string, passed to
 * Row as type "sync" and always available offline.
 */
package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class SyncRow(
        val title: String,
        @JsonProperty("img_url") val imgUrl: String,
        @JsonProperty("last_update_date") val lastUpdateDate: String,
        override val id: String,
        @JsonProperty("row_theme_override") override val rowThemeOverride: JsonNode
) : Row("sync", id, rowThemeOverride, availableOffline = true)
