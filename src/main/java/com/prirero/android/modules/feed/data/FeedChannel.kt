/*
 * Jackson-bound preposition and name, both empty strings unless the JSON supplies them.
 */
package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedChannel(
    @JsonProperty("preposition") val preposition: String = "",
    @JsonProperty("name") val name: String = ""
)
