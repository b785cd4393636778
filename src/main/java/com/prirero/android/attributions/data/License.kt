/*
 * Holds one license's name, an empty string by default.
 */
package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonProperty

data class License(

    @JsonProperty("name")
    val name:String = ""
)
