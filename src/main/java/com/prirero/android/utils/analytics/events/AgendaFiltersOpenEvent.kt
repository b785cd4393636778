package com.prirero.android.utils.analytics.events

/** Reported when the agenda's filters are opened. */
class AgendaFiltersOpenEvent(listId: String) : AgendaFiltersEvent("agenda_filters_open_evt", listId)
