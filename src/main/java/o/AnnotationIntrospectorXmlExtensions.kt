/*
 * Both overridden accessors ignore their stop argument and return getUserDataFileForSession for
 * the stored value. Equality and hashing depend only on value, so two instances with the same
 * value are equal and hash alike.
 */
package o

class AnnotationIntrospectorXmlExtensions<T>(
    val value: Int = 0
) : addTouchables<T> {
    override fun <V : AesCmacPrfKeyOrBuilder> native_onBookmarkMouseUpEvent(stop: stop<T, V>): throwIfIOE<V> {
        return getUserDataFileForSession(this.value)
    }

    override fun <V : AesCmacPrfKeyOrBuilder> findIgnoreUnknownProperties(stop: stop<T, V>): onCustomKey<V> {
        return getUserDataFileForSession(this.value)
    }

    override fun equals(other: Any?): Boolean {
        return other is AnnotationIntrospectorXmlExtensions<*> && other.value == value
    }

    override fun hashCode(): Int {
        return value
    }
}
