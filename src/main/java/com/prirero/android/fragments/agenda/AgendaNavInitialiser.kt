package com.prirero.android.fragments.agenda

import com.prirero.android.R

/** The agenda's action and transition to its filters. */
object AgendaNavInitialiser {
    const val FILTERS_ACTION = "filters"
    val FILTERS_TRANSITION = R.id.to_fragment_agenda_filter
}
