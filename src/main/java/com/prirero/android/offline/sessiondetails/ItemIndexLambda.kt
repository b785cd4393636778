package com.prirero.android.offline.sessiondetails

/** Maps a list position to the key of the item at that position. */
class ItemIndexLambda(
    private val keyOf: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = keyAt(index)

    /**
     * The index must be inside items. An out-of-range index throws before keyOf runs.
     */
    fun keyAt(index: Int): Any? = keyOf(items[index])
}
