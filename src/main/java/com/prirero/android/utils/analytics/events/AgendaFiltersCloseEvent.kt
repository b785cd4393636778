package com.prirero.android.utils.analytics.events

/** Reported when the agenda's filters close: whether they were applied, and the selected ones as JSON. */
class AgendaFiltersCloseEvent(listId: String, hasBeenApplied: Boolean, filters: String?) :
    AgendaFiltersEvent("agenda_filters_close_evt", listId, hasBeenApplied, filters)
