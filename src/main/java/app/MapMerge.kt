package app

/**
 * Merges [updates] into a copy of [target]; nested maps present on both sides are merged recursively.
 */
internal fun deepMerge(target: Map<String, Any>, updates: Map<String, Any>): Map<String, Any> {
    val result = target.toMutableMap()
    for ((key, updateValue) in updates) {
        val targetValue = result[key]

        // Only two maps on both sides are merged; otherwise the update replaces the value, e.g.
        // {a:{x:1,y:2}} + {a:{y:3}} gives {a:{x:1,y:3}}.
        if (targetValue != null) {
            if (updateValue is Map<*, *> && targetValue is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val updatedChild = deepMerge(
                    targetValue as Map<String, Any>,
                    updateValue as Map<String, Any>
                )
                result[key] = updatedChild
            } else {
                result[key] = updateValue
            }
        } else {
            result[key] = updateValue
        }
    }

    return result
}
