/*
 * Links one component to its licenses, and the license list defaults to empty.
 */
package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ComponentLicense(

    @JsonProperty("component")
    val component: Component,

    @JsonProperty("licenses")
    val licenses: List<License> = emptyList()
)
