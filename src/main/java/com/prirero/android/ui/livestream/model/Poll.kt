package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Answer lists default to empty, never null; pollExecution and results default to null.
 */
data class Poll(
    @JsonProperty("pollExecution")
    val pollExecution: PollExecution? = null,

    @JsonProperty("userAnswers")
    val userAnswers: List<String> = emptyList(),

    @JsonProperty("blockedUserAnswers")
    val blockedUserAnswers: List<String> = emptyList(),

    @JsonProperty("results")
    val results: Map<String, Int>? = null
)
