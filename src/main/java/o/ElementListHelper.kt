package o

/** A nav doc's element list as screens read it: the empty list where the JSON had none. */
object ElementListHelper {
    @JvmStatic
    fun <T> wrap(elements: List<T>?): List<T> = elements ?: emptyList()
}
