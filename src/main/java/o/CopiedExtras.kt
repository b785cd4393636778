package o

/**
 * Extras holding a copy of the entries of the given [Extras], which defaults to [Extras.Empty].
 */
class CopiedExtras(params: Extras = Extras.Empty) :
    Extras() {
    init {
        map.putAll(params.map)
    }

    /**
     * Returns the value stored for [key], or null if there is none.
     */
    override fun <T> get(key: Extras.Key<T>): T? {
        // The cast is unchecked, so a value of another type fails where it is used.
        return map[key] as T?
    }
}
