package common

/**
 * A segmented map whose table is split into 8 segments.
 */
class ValueSegmentedMap<K, V> internal constructor(
    storage: MapStorage<K, V>
) : SegmentedMapBase<K, V, V>(storage, Array<MapSegment<K, V>>(8) { ValueMapSegment() })
