/*
 * Holds one run of a live-stream poll as an immutable value. Its constructor parameters are bound
 * to snake_case JSON keys through Jackson's JsonProperty annotations. Poll settings, the question
 * and answers, result-visibility flags and timing fields all sit on this one class, so callers
 * read them as plain properties and get changed copies through the data-class copy function.
 */
package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.DeprecationLevel

/**
 * resultsReleased is deprecated at ERROR level, so any Kotlin code that reads it fails to compile,
 * and the deprecation message points to showResults and votingClosed instead. results, targets and
 * exceptions are untyped, so readers must cast them before use.
 */
data class PollExecution(
        @JsonProperty("_id")
        val id: String,
        @JsonProperty("poll_id")
        val pollId: String,
        @JsonProperty("allow_multi_words")
        val allowMultiWords: Boolean,
        @JsonProperty("character_limit")
        val characterLimit: Int,
        @JsonProperty("parent_doc_id")
        val parentDocId: String,
        @JsonProperty("question")
        val question: String,
        @JsonProperty("answers")
        val answers: List<PollAnswer>,
        @JsonProperty("answer_limit")
        val answerLimit: Int = 1,
        @JsonProperty("recipients_count")
        val recipientsCount: Int,
        @JsonProperty("results_released") @Deprecated("split into `show_results` and `voting_closed` flags", level = DeprecationLevel.ERROR)
        val resultsReleased: Boolean = false,
        @JsonProperty("show_results")
        val showResults: Boolean = false,
        @JsonProperty("show_results_live")
        val showResultsLive: Boolean = false,
        @JsonProperty("results")
        val results: Any? = null, // Map<String,Int>
        @JsonProperty("voting_closed")
        val votingClosed: Boolean = false,
        @JsonProperty("poll_type")
        val type: Type = Type.MULTIPLE_CHOICE,
        @JsonProperty("word_cloud_results")
        val wordCloudResults: List<WordCloudEntry> = emptyList(),

        @JsonProperty("countdown_duration")
        val countdownDuration: Int? = null,

        @JsonProperty("voting_opened_timestamp")
        val votingOpenedTimestamp: Long? = null,

        @JsonProperty("targets")
        val targets: List<Any> = emptyList(),

        @JsonProperty("exceptions")
        val exceptions: List<Any> = emptyList()
)
