package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One poll answer keyed by id; the constructor defaults give 0 votes and isCorrect false.
 */
data class PollAnswer(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("text")
    val text: String,

    @JsonProperty("votes")
    val votes: Int = 0,

    @JsonProperty("correct")
    val isCorrect: Boolean = false
)
