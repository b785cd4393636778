/*
 * Yields map values by reading the base's current entry, then advancing; a missing entry throws
 * IllegalStateException.
 */
package o

internal class MapValueIterator<K, V>(map: BackingMap<K, V>, iterator: Iterator<Map.Entry<K, V>>) : MapIteratorBase<K, V>(map, iterator), MutableIterator<V> {

    override fun next(): V {
        val entry = currentEntry() ?: throw IllegalStateException()
        advance()
        return entry.value
    }
}
