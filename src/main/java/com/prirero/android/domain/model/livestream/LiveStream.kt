package com.prirero.android.domain.model.livestream

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A live stream of the event, as the event's live stream service answers it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LiveStream(
    @JsonProperty("_id") val id: String = "",
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("stream_url") val url: String? = null,
    @JsonProperty("analytic_params") val analyticParams: Map<String, Any?>? = null,
    @JsonProperty("provider") val provider: Provider? = null,
    @JsonProperty("qna") val qna: Boolean = false,
    @JsonProperty("anonymous_enabled") val anonymousEnabled: Boolean = false,
    @JsonProperty("clapping") val clapping: Boolean = false,
    @JsonProperty("who_is_watching") val whoIsWatching: Boolean = false,
    @JsonProperty("start_time") val startTime: Long? = null,
    @JsonProperty("already_started") val alreadyStarted: Boolean = false,
    @get:JsonProperty("is_live") @JsonProperty("is_live") val isLive: Boolean = false,
    @get:JsonProperty("is_published") @JsonProperty("is_published") val isPublished: Boolean = false,
    @get:JsonProperty("is_finished") @JsonProperty("is_finished") val isFinished: Boolean = false,
    @JsonProperty("cookies") val cookies: Map<String, String>? = null
) {
    /** Where the stream is played: in the app's player, on a third party's page, or nowhere (Q&A only). */
    enum class Provider {
        @JsonProperty("native") NATIVE,
        @JsonProperty("third_party") THIRD_PARTY,
        @JsonProperty("streamless") STREAMLESS
    }

    val is3rdParty: Boolean get() = provider == Provider.THIRD_PARTY
}
