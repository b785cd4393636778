/*
 * Registers names.size items with the lazy scope. Every key comes from ItemKeyLambda through
 * ItemIndexLambda and is therefore null, and each row is drawn by an ItemContentLambda wrapped in
 * a RecomposableLambda.
 */
package com.prirero.android.offline.sessiondetails

import o.LazyItemsScope
import o.RecomposableLambda

/** Adds one list item per name. */
internal class SessionDetailsItemsLambda(
    private val names: List<String>,
    private val textColor: Long
) : (LazyItemsScope) -> Unit {

    override fun invoke(scope: LazyItemsScope) {
        val keyOf: (Any?) -> Any? = ItemKeyLambda.INSTANCE
        val size = names.size
        val keyAt: (Int) -> Any? = ItemIndexLambda(keyOf, names)
        val itemContent = ItemContentLambda(names, textColor)
        val content = RecomposableLambda(-632812321, true)
        content.update(itemContent)
        scope.items(size, null, keyAt, content)
    }
}
