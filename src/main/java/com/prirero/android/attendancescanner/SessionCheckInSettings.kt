package com.prirero.android.attendancescanner

import com.fasterxml.jackson.annotation.JsonProperty

class SessionCheckInSettings(
    // Enable/disable QR code scanning
    @param:JsonProperty("scan_qr_code")
    val scanQrCode: Boolean = false,

    // Enable/disable the search functionality
    @param:JsonProperty("search")
    val search: Boolean = false,

    // Metadata to search by
    @param:JsonProperty("metadata_to_search_by")
    val metadataToSearchBy: List<String> = emptyList(),

    // Metadata to display
    @param:JsonProperty("metadata_to_display")
    val metadataToDisplay: List<String> = emptyList(),

    // Enable/disable walk-ins
    @param:JsonProperty("walk_ins")
    val walkIns: Boolean = false,

    // Sessions for walk-ins
    @param:JsonProperty("walk_ins_sessions")
    val walkInsSessions: List<String> = emptyList(),

    // Metadata to show in the verification screen
    @param:JsonProperty("metadata_verification_screen")
    val metadataVerificationScreen: List<String> = emptyList(),

    // Enable/disable the checked-in attendee list
    @param:JsonProperty("checked_in_attendees")
    val checkedInAttendees: Boolean = false,

    // Metadata to display for checked-in attendees
    @param:JsonProperty("metadata_to_display_checked_in_attendees")
    val metadataToDisplayCheckedInAttendees: List<String> = emptyList(),

    // Enable/disable the non-checked-in attendee list
    @param:JsonProperty("non_checked_in_attendees")
    val nonCheckedInAttendees: Boolean = false,

    // Metadata to display for non-checked-in attendees
    @param:JsonProperty("metadata_to_display_non_checked_in_attendees")
    val metadataToDisplayNonCheckedInAttendees: List<String> = emptyList()
)
