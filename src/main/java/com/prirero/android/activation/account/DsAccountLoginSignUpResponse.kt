/*
 * Sign-up reply whose ok flag reads false when the JSON omits it.
 */
package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonProperty

data class DsAccountLoginSignUpResponse(
    @JsonProperty("ok") val ok: Boolean = false
)
