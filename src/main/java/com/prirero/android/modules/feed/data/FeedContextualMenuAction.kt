/*
 * One contextual menu action with a label, a path and free-form params keyed by string.
 */
package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedContextualMenuAction(
    @JsonProperty("label") val label: String = "",
    @JsonProperty("params") val params: Map<String, Any> = HashMap(),
    @JsonProperty("path") val path: String = ""
)
