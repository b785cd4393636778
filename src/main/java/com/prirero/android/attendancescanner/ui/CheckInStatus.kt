/*
 * Attendance statuses for a person, each holding a dotted key string as its title.
 */
package com.prirero.android.attendancescanner.ui

enum class CheckInStatus(val title: String) {
    CheckedIn("attendance_nav.checked_in"),
    WalkIn("attendance_nav.checked_in_walk_in"),
    NotRegistered("attendance_nav.not_registered"),
    NotCheckedIn("attendance_nav.not_checked_in"),
    NotTargeted("attendance_nav.not_targeted")
}
