/*
 * Jackson-bound contextual menu holding its actions, an icon URL from icon_url and a dismiss label
 * from dismiss_label.
 */
package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedContextualMenu(
    @JsonProperty("actions") val actions: List<FeedContextualMenuAction> = emptyList(),
    @JsonProperty("icon_url") val iconUrl: String = "",
    @JsonProperty("dismiss_label") val dismissLabel: String = ""
)
