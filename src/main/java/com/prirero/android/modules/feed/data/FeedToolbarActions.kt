/*
 * Footer button lists read from JSON; footerActions maps the footer_left key, and both lists
 * default to empty.
 */
package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptButton

data class FeedToolbarActions(
    @JsonProperty("footer_block") val footerBlock: List<AppScriptButton> = emptyList(),
    @JsonProperty("footer_left") val footerActions: List<AppScriptButton> = emptyList()
)
