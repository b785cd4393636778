package com.prirero.android.fragments.agenda

/** Intent actions that the agenda screen takes. */
object Actions {
    const val JOIN_EVENT_PROFILES = "join_event_profiles"
    const val MY_PROFILE = "my_profile"
}
