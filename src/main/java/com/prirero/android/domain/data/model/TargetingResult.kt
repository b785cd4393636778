package com.prirero.android.domain.data.model

/** Whether the event's user is among a target list, or that it can't be decided on the device. */
enum class TargetingResult {
    Targeted,
    NotTargeted,
    Unknown
}
