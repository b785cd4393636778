package com.prirero.android.attendancescanner.ui

/**
 * Errors that can be shown during QR scanning checkin/validation
 */
enum class ScannerError {
    /**
     * Ordinal follows declaration order, so appending new entries keeps existing ordinals
     * unchanged.
     */
    InvalidCode,
    NotRegistered,
    AlreadyCheckedIn,
    CapacityReached,

    /**
     * The user is not registered, but may still be checked in as a walk-in.
     */
    NotRegisteredButCanWalkIn,

    /**
     * The user is not targeted for this session.
     */
    NotTargeted,

    Default
}
