/*
 * Applies function to the list element at index; out-of-range indexes throw.
 */
package qna

class ItemAtIndex(
    private val function: Function1<Any?, Any?>,
    private val list: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = key(index)

    fun key(index: Int): Any? = function(list[index])
}
