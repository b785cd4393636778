package o

/** A screen whose list narrows by selected filters and a search text. */
interface Filterable {
    fun getFilters(): List<Map<String, Any>>?
    fun getSearchText(): String?
}
