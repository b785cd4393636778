/*
 * Callable bound to a scope, a token index and the observed map captured with it. When run against
 * an ObserverOwner, it prunes every read recorded under another token. It does nothing once the
 * scope's scopeId or observed map has changed, so a stale dispatch leaves newer state alone.
 * Pruned values are also unregistered from the owner and, for Observable values, from the scope's
 * dependencies.
 */
package o

class ObservationScopeDispatch(
    private val scope: ObservationScope,
    private val index: Int,
    private val values: ObjectIntMap
) : (ObservationTarget) -> Unit {
    override fun invoke(kind: ObservationTarget) {
        if (scope.scopeId != index || values != scope.observed || kind !is ObserverOwner) return

        doInvoke(values, index, scope, kind)
    }

    // Drops every recorded value whose token differs from the given index, compacting the rest.
    private fun doInvoke(
        observed: ObjectIntMap,
        index: Int,
        scope: ObservationScope,
        kind: ObserverOwner
    ) {
        val size = observed.size
        var kept = 0
        for (i in 0 until size) {
            val value = observed.values[i]!!
            val token = observed.tokens[i]
            // Only entries tagged with index survive. For example, tokens [3, 5, 3] with index 3
            // drop the middle entry and keep two.
            val match = (token != index)
            if (match) {
                kind.observers.remove(value, scope)
                if (value is Observable<*>) {
                    // The observable leaves the owner's set only once no observer entry for it
                    // remains.
                    if (kind.observers.indexOf(value) < 0) {
                        kind.observables.remove(value)
                    }
                    scope.dependencies?.let { dependencies ->
                        val valueIndex = dependencies.indexOf(value)
                        if (valueIndex >= 0) {
                            val count = dependencies.size
                            val depKeys = dependencies.keys
                            val depValues = dependencies.values
                            // Later entries shift left over the removed slot, and then the vacated
                            // last slot is cleared. For example, size 3 with index 0 becomes size
                            // 2.
                            depKeys.copyInto(depKeys, valueIndex, valueIndex + 1, count)
                            depValues.copyInto(depValues, valueIndex, valueIndex + 1, count)
                            val last = count - 1
                            depKeys[last] = null
                            depValues[last] = null
                            dependencies.size = last
                        }
                        if (dependencies.size == 0) {
                            scope.dependencies = null
                        }
                    }
                }
            }
            if (!match) {
                if (kept != i) {
                    observed.values[kept] = value
                    observed.tokens[kept] = token
                }
                kept++
            }
        }
        // Nulling the tail keeps dropped values from being referenced past the new size.
        for (i in kept until observed.size) {
            observed.values[i] = null
        }
        observed.size = kept
        if (observed.size == 0) {
            scope.observed = null
        }
    }
}
