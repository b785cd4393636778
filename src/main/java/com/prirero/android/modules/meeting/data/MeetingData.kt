/*
 * Holds one meeting record as read from JSON by Jackson, with each property bound to its
 * snake_case or underscore-prefixed key through its JsonProperty name.
 */
package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored rather than failing the read. duration, startTime and timestamp
 * have no defaults, so every construction must supply them. participants stay as untyped key-value
 * maps, while externals is a plain list of strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MeetingData(
    @JsonProperty("_id")
    val meetingId: String = "",
    @JsonProperty("duration")
    val duration: DurationMeeting,
    @JsonProperty("location")
    val location: String = "",
    @JsonProperty("meeting_location")
    val meetingLocation: String? = "",
    @Deprecated("Kept for legacy. Use meetingDescription", ReplaceWith("meetingDescription"))
    @JsonProperty("notes")
    val notes: String = "",
    @JsonProperty("description")
    val description: String = "",
    @JsonProperty("internal_notes")
    val internalNotes: String = "",
    @JsonProperty("title")
    val title: String = "",
    @JsonProperty("start_time")
    val startTime: Long,
    @JsonProperty("participants")
    val participants: List<Map<String, Any>> = arrayListOf(),
    @JsonProperty("externals")
    val externals: List<String> = arrayListOf(),
    @JsonProperty("timestamp")
    val timestamp: Int
)
