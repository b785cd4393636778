/*
 * Resolves a key's position, keeping the given index for null or already matching keys and
 * otherwise using the map, falling back to index.
 */
package o

object KeyIndexLookup {

    @JvmStatic
    fun findKeyIndex(keys: IndexedKeys, key: Any?, index: Int): Int =
        when {
            key == null -> index
            // The bounds check stops keyAt from being called past the end.
            index < keys.size && key == keys.keyAt(index) -> index
            else -> keys.indexByKey[key] ?: index
        }
}
