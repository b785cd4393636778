/*
 * Looks up the list entry at a boxed index and applies function to it.
 */
package com.prirero.android.homefeed

class HomeFeedItemsMapper(
    private val function: (Any?) -> Any?,
    private val list: List<Any?>
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? = function(list[(index as Number).toInt()])
}
