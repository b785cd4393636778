package com.prirero.android.fragments.agenda

/** What the agenda screen shows. */
enum class TimelineNavState {
    STATE_AGENDA
}
