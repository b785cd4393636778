package com.prirero.android.domain.data.model

/** Whether the event's user is among a target list's people; Unknown where the app can't tell. */
enum class TargetingResult {
    Targeted,
    NotTargeted,
    Unknown
}
