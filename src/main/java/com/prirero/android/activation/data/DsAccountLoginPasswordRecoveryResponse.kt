/*
 * Carries the password-reset reply's "ok" flag, which is false unless set.
 */
package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonProperty

data class DsAccountLoginPasswordRecoveryResponse(
    @JsonProperty("ok")
    val ok: Boolean = false
)
