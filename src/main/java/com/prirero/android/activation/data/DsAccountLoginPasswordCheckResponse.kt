/*
 * Holds the integer "score" read from JSON, zero when the field is missing.
 */
package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonProperty

data class DsAccountLoginPasswordCheckResponse(
    @JsonProperty("score")
    var score: Int = 0
)
