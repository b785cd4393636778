package com.prirero.android.utils.analytics.events

/** Reported when every filter of the agenda is cleared at once. */
class AgendaFiltersClearEvent(listId: String) : AgendaFiltersEvent("agenda_filters_clear_evt", listId)
