/*
 * Three distinct reasons for a denial, declared in a fixed order.
 */
package com.prirero.android.attendancescanner.ui

enum class DeniedReason {
    NotRegistered,
    CapacityReached,
    NotTargeted
}
