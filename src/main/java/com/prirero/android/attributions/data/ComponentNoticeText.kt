/*
 * Pairs a component, read from the componentVersionSummary key, with its notice text and its
 * project name.
 */
package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ComponentNoticeText(

    @JsonProperty("componentVersionSummary")
    val components: Component,

    @JsonProperty("noticeText")
    val noticeText: String = "",

    @JsonProperty("componentProjectName")
    val componentProjectName: String = ""
)
