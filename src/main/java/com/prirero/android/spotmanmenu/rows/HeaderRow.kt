/*
 * A header row holding only a title and id, handed to Row with the type "header" and always marked
 * available offline.
 */
package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class HeaderRow(
        val title: String,
        override val id: String,
        @JsonProperty("row_theme_override") override val rowThemeOverride: JsonNode
        ) : Row("header", id, rowThemeOverride, availableOffline = true)
