package qna

/**
 * Always returns null, so every item reports the same content type.
 */
object NullContentType : Function1<Any?, Any?> {
    override fun invoke(o1: Any?): Any? = contentType(o1)

    fun contentType(o1: Any?): Void? {
        return null
    }
}
