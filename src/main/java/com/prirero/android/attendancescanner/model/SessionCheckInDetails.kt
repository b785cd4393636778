/*
 * Holds a session's participant id lists and raw data map, and derives targeting and expected
 * attendees from the map.
 */
package com.prirero.android.attendancescanner.model

data class SessionCheckInDetails(
    val appEidPid: String,
    val sessionId: String,
    val sessionName: String,
    val capacity: Int?,
    val registeredPids: List<String>?,
    val checkedInPids: List<String>?,
    val walkedInPids: List<String>?,
    val targetedPids: List<String>?,
    val sessionData: Map<String, Any?>
) {
    val fpExtId = sessionData["fp_ext_id"] as? String
    val hasTargeting = !((sessionData["targets"] as? List<*>).isNullOrEmpty() &&
        (sessionData["exceptions"] as? List<*>).isNullOrEmpty())
    val accessControl = (sessionData["access_control"] as? Boolean) ?: false
    /**
     * With access control on, registered ids are expected; with it off, targeted ids are expected
     * only when targets or exceptions exist, otherwise null.
     */
    val expectedUsers = if (!accessControl) {
        if (hasTargeting) targetedPids else null
    } else {
        registeredPids
    }
}
