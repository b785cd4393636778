/*
 * Maps every item, null included, to null through contentType.
 */
package qna

object NullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = contentType(item)

    fun contentType(item: Any?): Void? {
        return null
    }
}
