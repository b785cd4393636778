package o

import common.EventProperty

/** The properties of an agenda filter event: the agenda list, and, where given, whether filters were applied, which, and the search query. */
class AgendaFiltersProperty(val listId: String) : EventProperty() {
    var hasBeenApplied: Boolean = false
    var filters: String? = null
    var query: String? = null
}
