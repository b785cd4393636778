/*
 * Carries a change signal's type, uuid and id, each from the same-named JSON key and null when
 * absent.
 */
package com.prirero.android.contentupdates

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class ContentChangeSignal(
        @JsonProperty("type")
        val type: String? = null,

        @JsonProperty("uuid")
        val uuid: String? = null,

        @JsonProperty("id")
        val id: String? = null
)
