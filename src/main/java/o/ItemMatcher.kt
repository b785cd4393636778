/*
 * Defines a matching contract with a sanitize step over a set-backed collection. The collection
 * exposes read access through Collection and mutation through its own delegating methods. Because
 * it is backed by a set, duplicates are dropped.
 */
package o

internal interface ItemMatcher {
    fun sanitize(list: ReadOnlyCollection)

    fun matches(obj1: Any, obj2: Any): Boolean

    /**
     * The default argument gives each instance its own empty set; add returns false when an equal
     * element is already present.
     */
    class ReadOnlyCollection(private val delegate: MutableSet<Any> = mutableSetOf()) :
        Collection<Any>
    {
        fun add(element: Any): Boolean {
            return delegate.add(element)
        }

        fun removeAll(elements: Collection<Any>): Boolean = delegate.removeAll(elements)

        fun remove(element: Any): Boolean = delegate.remove(element)

        fun retainAll(elements: Collection<Any>): Boolean = delegate.retainAll(elements)

        fun clear() = delegate.clear()

        override val size: Int get() = delegate.size

        override fun isEmpty(): Boolean = delegate.isEmpty()

        override fun iterator(): Iterator<Any> = delegate.iterator()

        override fun containsAll(elements: Collection<Any>): Boolean = delegate.containsAll(elements)

        override fun contains(element: Any): Boolean = delegate.contains(element)
    }
}
