/*
 * Account-existence reply, whose exists flag defaults to false when the field is missing.
 */
package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonProperty

data class DsPrireRoAccountExistsResponse(
    @JsonProperty("exists") val exists: Boolean = false
)
