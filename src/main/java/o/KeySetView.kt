/*
 * Read-only key set over a TrieMap; membership and size come from the map, iteration walks its
 * root.
 */
package o

class KeySetView<K, V>(private val map: TrieMap<K, V>) :
  AbstractSet<K>(), ReadOnlySet<K> {

  override fun contains(element: K): Boolean = map.containsKey(element)
  override fun iterator(): Iterator<K> = TrieKeysIterator(map.root)
  override val size: Int
    get() = map.size
}
