/*
 * Models one-shot screen events for the check-in UI.
 */
package com.prirero.android.attendancescanner.ui

import java.util.UUID

/**
 * Each instance gets a fresh random UUID as its id, so two events of the same kind still differ.
 */
sealed class SessionCheckInEvent(val id: String) {
    class ShowBottomSheet : SessionCheckInEvent(UUID.randomUUID().toString())
    class HideBottomSheet : SessionCheckInEvent(UUID.randomUUID().toString())
}
