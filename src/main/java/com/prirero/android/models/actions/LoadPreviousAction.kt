package com.prirero.android.models.actions

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

/** The script that loads earlier replies of a feed post, shown as a button with its label. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoadPreviousAction(
    @JsonProperty("path") jsPath: String = "",
    @JsonProperty("params") params: Map<String, Any>? = null,
    @JsonProperty("label") val label: String? = null
) : AppScriptInfo(jsPath, params)
