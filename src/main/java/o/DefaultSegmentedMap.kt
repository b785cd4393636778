/*
 * Builds a SegmentedMap over V, seeded with eight fresh ValueIterator objects.
 */
package o

class DefaultSegmentedMap<K, V>(
    factory: MapFactory<K, V>
) : SegmentedMap<K, V, V>(
    factory,
    Array(8) { ValueIterator<V>() },
)
