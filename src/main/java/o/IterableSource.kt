/*
 * Reads an IndexedSource from index 0 up to its size, one element for each next call.
 */
package o

class IterableSource {

    class ValueIterator(private val source: IndexedSource) : Iterator<Any?> {
        private var index = 0

        override fun hasNext() = index < source.size

        override fun next() = source[index++]
    }
}
