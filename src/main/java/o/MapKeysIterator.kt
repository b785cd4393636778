/*
 * Walks a StateMap's keys; next reads the current entry, advances, then returns that entry's key.
 */
package o

internal class MapKeysIterator<K, V>(
    map: StateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>
) : MapIteratorBase<K, V>(map, iterator), MutableIterator<K> {
    override fun next(): K {
        val entry = currentEntry() ?: throw IllegalStateException()
        advance()
        return entry.key
    }
}
