package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** A file attached to a feed post: a row with icon, title and subtitle that runs its action. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FeedAttachment(
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("subtitle") val subtitle: String? = null,
    @JsonProperty("icon_url") val iconUrl: String? = null,
    @JsonProperty("action") val action: AppScriptInfo? = null
) : Serializable
