package com.prirero.android.utils.analytics.events

/** Reported when the agenda is searched, with the selected filters as JSON. */
class AgendaSearchEvent(listId: String, query: String, filters: String) :
    AgendaFiltersEvent("agenda_search_evt", listId, filters = filters, query = query)
