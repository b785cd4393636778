package o

/**
 * A single ScopedValues instance is created at file load, and its default lambda yields null.
 */
private val sharedStateCacheLazy = ScopedValues.withDefault { null as? CallbackProvider? }
fun sharedStateCache() = sharedStateCacheLazy
