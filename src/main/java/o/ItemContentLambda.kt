/*
 * Maps a list index to the result of applying type to the element at that index.
 */
package o

class ItemContentLambda(
    private val type: Function1<Any?, Any?>,
    private val value: List<*>
) : Function1<Int, Any?> {
    override fun invoke(value: Int): Any? {
        return type.invoke(this.value[value])
    }
}
