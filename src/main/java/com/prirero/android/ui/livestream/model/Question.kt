/*
 * Holds one livestream question read from JSON, turning the raw status text into a Status and
 * picking a usable approval time: approvedTime if present, otherwise sent.
 */
package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Question(
        val id: String,
        private val status: String,
        val question: String,
        val participant: String? = null,
        val pid: String? = null,
        val picture: String? = null,
        @Deprecated(message = "Use approvedTime", replaceWith = ReplaceWith("approvedTime"))
        private val sent: Long = 0,
        @JsonProperty("approved_time")
        private val approvedTime: Long?,
        val upvotes: Int = 0) {

    enum class Status {
        approved, highlighted, unknown
    }

    private fun asEnumOrDefault(value: String): Status {
        // Matching ignores case, so "HIGHLIGHTED" gives highlighted, while any unmatched text,
        // such as "pending", gives unknown.
        return Status.values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Status.unknown
    }

    /**
     * Since sent defaults to 0, a question with neither timestamp gets 0.
     */
    val safeApprovedTime: Long = approvedTime ?: sent
    val safeStatus: Status = asEnumOrDefault(status)
}
