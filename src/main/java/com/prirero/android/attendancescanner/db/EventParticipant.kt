/*
 * Models a stored participant record and derives a display name from its doc map.
 */
package com.prirero.android.attendancescanner.db

data class EventParticipant(
    val paxId: String,
    val fpExtId: String,
    val doc: Map<String, Any>,
    val status: String,
    val appEidPid: String
)

fun EventParticipant.participantName(): String {
    /**
     * Missing or non-string name parts become empty, and trim drops the spare space, so "Ann"
     * alone gives "Ann".
     */
    return "${(doc["fname"] as? String) ?: ""} ${(doc["lname"] as? String) ?: ""}".trim()
}
