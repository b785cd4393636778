/*
 * Carries one badge's data source, title, icon, count and empty-badge flag as Jackson-mapped JSON
 * fields.
 */
package com.prirero.android.bottombar.data

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.DataSource

/**
 * Only badge lacks a default, so every Kotlin constructor call must supply it.
 */
@Keep
data class Badge (
        @JsonProperty("ds")
        val dataSource: DataSource? = null,

        @JsonProperty("title")
        val title: String = "",

        @JsonProperty("icon")
        val icon: String = "",

        @JsonProperty("badge")
        val badge: Int,

        @JsonProperty("display_empty_badge")
        val displayEmptyBadge: Boolean = false
)
