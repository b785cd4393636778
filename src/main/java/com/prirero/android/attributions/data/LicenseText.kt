/*
 * Holds a license's name and full text with the list of components it covers.
 */
package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonProperty

data class LicenseText(

    @JsonProperty("name")
    val name: String = "",

    @JsonProperty("text")
    val text: String = "",

    @JsonProperty("components")
    val components: List<Component> = emptyList()
)
