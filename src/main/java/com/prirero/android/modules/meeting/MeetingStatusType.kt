/*
 * Maps meeting status strings to four states without regard to case; fromValue returns UNKNOWN
 * when no state matches.
 */
package com.prirero.android.modules.meeting

enum class MeetingStatusType(private val value: String) {
    YES("yes"),
    NO("no"),
    MAYBE("maybe"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): MeetingStatusType {
            return values().find { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
