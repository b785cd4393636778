package o

/**
 * Typed lookup by [Key]; [Empty] returns null for every key.
 */
abstract class TypedExtras {

    val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    interface Key<T>

    /**
     * Implementations return null for absent keys; Empty never consults values.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    internal object Empty : TypedExtras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }
}
