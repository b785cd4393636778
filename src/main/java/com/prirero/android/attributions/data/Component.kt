/*
 * Identifies a component by project name and version, both empty strings by default.
 */
package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonProperty

data class Component(

    @JsonProperty("projectName")
    val projectName:String = "",

    @JsonProperty("versionName")
    val versionName:String = ""
)
