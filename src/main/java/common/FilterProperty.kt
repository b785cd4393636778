package common

/** The properties of a filter event: whether the filter shows, and whether it is linked. */
class FilterProperty : EventProperty() {
    var isFilterVisible: Boolean = false
    var isLinked: Boolean = false
}
