package o

/**
 * Shared marker object handed out by [getSentinel].
 */
private val sentinel = Any()

/**
 * Always the same instance, so callers can compare by identity.
 */
fun getSentinel(): Any {
    return sentinel
}

fun createObserverOwner(
    store: Store<*>,
    observer: StoreObserver
): ObserverHandle {
    return ObserverOwner(observer, store)
}

/**
 * Appends [value] to the list stored under [key], creating the list if the key is absent.
 */
fun <K : Any, V> addToMultiMap(multiMap: MultiMap<K, ValueList<V>>, key: K, value: V) {
    // If the key exists but its list is null, the value is dropped.
    if (multiMap.indexOf(key) >= 0) {
        val index = multiMap.indexOf(key)
        val list: ValueList<V>? =
            if (index >= 0) multiMap.values[index] else null
        if (list != null) {
            list.add(value)
            return
        }
        return
    }
    val list2: ValueList<V> = ValueList<V>()
    list2.add(value)
    multiMap.put(key, list2)
}
