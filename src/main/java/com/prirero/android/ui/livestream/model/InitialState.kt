/*
 * Livestream state read from JSON by Jackson, with keys such as qna and pollState mapped onto
 * renamed properties; every field may be null.
 */
package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InitialState(
    @JsonProperty("reactions")
    val reactions: Reactions?,

    @JsonProperty("viewers")
    val viewers: Viewers?,

    @JsonProperty("qna")
    val questions: List<Question>?,

    @JsonProperty("qnaSortedByUpvotes")
    val questionsSortedByUpvotes: List<Question>?,

    @JsonProperty("qnaUpvotedQuestions")
    val upvotedQuestionsIds: List<String>?,

    @JsonProperty("pollState")
    val poll: Poll?,
)
