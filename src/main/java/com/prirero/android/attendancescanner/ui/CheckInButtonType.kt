/*
 * The two check-in actions the bottom sheet can offer: check-in or walk-in.
 */
package com.prirero.android.attendancescanner.ui

internal enum class CheckInButtonType {
    CheckIn,
    WalkIn;
}
