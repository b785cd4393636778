/*
 * Poll state mapped by Jackson, plus extension functions that total the votes and word cloud
 * counts of a PollExecution. Answer lists default to empty, while the execution and results
 * default to null.
 */
package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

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

fun PollExecution.totalVotes(): Int {
    // Results that don't convert to a flat Map<String, Int> count as no votes

    return results?.let {
        // convertValue throws when the structure does not fit, and runCatching turns that into
        // null.
        val resultsMap: Map<String, Int>? = runCatching {
            val jsonMapper = ObjectMapperFactory.getMapper()
            jsonMapper.convertValue(it, object : TypeReference<Map<String, Int>>() {})
        }.getOrNull()
        // For example, results {a: 3, b: 2} sum to 5, and an empty map sums to 0.
        resultsMap?.values?.sum()
    } ?: 0
}

// Only a non-empty ArrayList of word cloud results is summed
fun PollExecution.totalWords(): Int =
        (wordCloudResults as? ArrayList<WordCloudEntry>)
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.votes }
                ?.reduce { acc, votes -> acc + votes } ?: 0
