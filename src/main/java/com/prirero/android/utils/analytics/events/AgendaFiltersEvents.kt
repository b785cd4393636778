package com.prirero.android.utils.analytics.events

/** The agenda's filter screen was opened for a list. */
class AgendaFiltersOpenEvent(listId: String) : AgendaFiltersEvent("agenda_filters_open_evt", listId)

/** The agenda's filter screen was closed, with or without applying the filters (as JSON). */
class AgendaFiltersCloseEvent(listId: String, hasBeenApplied: Boolean, filters: String? = null) :
    AgendaFiltersEvent("agenda_filters_close_evt", listId, hasBeenApplied, filters)

/** All of an agenda's filters were cleared. */
class AgendaFiltersClearEvent(listId: String) : AgendaFiltersEvent("agenda_filters_clear_evt", listId)

/** The agenda was searched, with the filters (as JSON) that were selected. */
class AgendaSearchEvent(listId: String, query: String, filters: String) :
    AgendaFiltersEvent("agenda_search_evt", listId, filters = filters, query = query)
