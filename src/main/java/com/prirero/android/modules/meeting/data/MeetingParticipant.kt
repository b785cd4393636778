/*
 * Describes one meeting participant read from JSON, with Jackson binding each field to its
 * snake_case key.
 */
package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are skipped, and every field defaults to an empty string, so any key may be
 * absent. The first_name key fills the name property.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MeetingParticipant(
    @JsonProperty("id")
    val id: String = "",
    @JsonProperty("first_name")
    val name: String = "",
    @JsonProperty("last_name")
    val lastName: String = "",
    @JsonProperty("full_name")
    val fullName: String = "",
    @JsonProperty("company")
    val company: String = "",
    @JsonProperty("image_url")
    val imageUrl: String = "",
    @JsonProperty("position")
    val position: String = ""
)
