/*
 * Holds one optional string per content kind, read by Jackson from JSON.
 */
package com.prirero.android.contentupdates

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each field defaults to null, so an absent JSON key leaves it null.
 */
@Keep
data class ContentChangeResponse(
        @JsonProperty("nav_spotman")
        val navSpotman: String? = null,

        @JsonProperty("session")
        val sessions: String? = null,

        @JsonProperty("i18n")
        val i18n: String? = null,

        @JsonProperty("feed-post")
        val feedPost: String? = null)
