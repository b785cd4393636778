package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The component is read from the componentVersionSummary key and, unlike the other fields, has no
 * default.
 */
data class ComponentCopyrightText(

    @JsonProperty("componentVersionSummary")
    val components: Component,

    @JsonProperty("copyrightTexts")
    val copyrightTexts: List<String> = emptyList(),

    @JsonProperty("componentProjectName")
    val componentProjectName: String = ""
)
