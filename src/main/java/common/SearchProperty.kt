package common

/** The properties of a search event: whether the search is linked. */
class SearchProperty : EventProperty() {
    var isLinked: Boolean = false
}
