/*
 * Builds the list body: it reads the items once from itemsState and wraps an ItemBodyLambda row
 * renderer in a ToStringSerializer. It then gives data the item count, an ItemContentLambda with
 * ItemKeyLambda, and that content.
 */
package o

import kotlin.Unit

internal class ItemsListLambda(
    private val itemsState: bl<out List<ListItem>>,
    private val owner: NestedScrollOwner,
    private val lazy: Lazy<ListViewModel>
) : Function1<StatsEventTypes, Unit> {
    override fun invoke(data: StatsEventTypes) {
        // The count and the rows are both taken from this one list, so they always agree.
        val list = ListScaffoldLambda.items(itemsState)
        val itemContent = ItemBodyLambda(list, owner, lazy)
        val content = ToStringSerializer(-632812321, true)
        content.native_onBookmarkMouseUpEvent(itemContent)
        data.native_onBookmarkMouseUpEvent(
            list.size,
            null,
            ItemContentLambda(ItemKeyLambda, list),
            content
        )
    }
}
