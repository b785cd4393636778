/*
 * Carries a push token id, read from or written as the JSON field pushTokenId.
 */
package com.prirero.android.pushtoken

import com.fasterxml.jackson.annotation.JsonProperty

data class PushToken (
    @JsonProperty("pushTokenId")
    val pushTokenId: String = "")
