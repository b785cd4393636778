package o

/**
 * Returns the result of [transform] applied to the item at the given index of [items].
 */
class ItemAtIndex(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index is outside items.
        return transform(items[index])
    }
}
