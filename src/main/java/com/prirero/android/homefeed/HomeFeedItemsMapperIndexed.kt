/*
 * Same lookup as HomeFeedItemsMapper: the boxed index selects a list entry, which function then
 * transforms.
 */
package com.prirero.android.homefeed

class HomeFeedItemsMapperIndexed(
    private val function: (Any?) -> Any?,
    private val list: List<Any?>
) : (Any) -> Any? {
    override fun invoke(index: Any): Any? = function(list[(index as Number).toInt()])
}
