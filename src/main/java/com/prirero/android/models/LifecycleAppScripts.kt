package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** The app scripts a nav screen runs when it loads, appears and disappears; each may be absent. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LifecycleAppScripts(
    @JsonProperty("on_load") val onLoad: AppScriptInfo? = null,
    @JsonProperty("on_appear") val onAppear: AppScriptInfo? = null,
    @JsonProperty("on_disappear") val onDisappear: AppScriptInfo? = null
) : Serializable
