package com.prirero.android.offline

/**
 * Content type for each row of the list; no row has a content type.
 */
class RowContentTypeFunction(
    private val rows: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing throws for an out-of-range index before null is returned.
        rows[index]
        return null
    }
}
