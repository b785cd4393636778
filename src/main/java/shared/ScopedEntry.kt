package shared

/** An entry kept in a [Scope] under a [Scope.Key]. */
interface ScopedEntry {
    fun scope(): Scope?
    fun key(): Scope.Key?
}
