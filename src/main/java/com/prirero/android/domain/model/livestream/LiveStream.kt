package com.prirero.android.domain.model.livestream

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A live stream of the event, as the event's live stream service answers it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LiveStream(
    @JsonProperty("_id") val id: String = "",
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("stream_url") val url: String? = null,
    @JsonProperty("analytic_params") val analyticParams: Map<String, Any?>? = null
)
