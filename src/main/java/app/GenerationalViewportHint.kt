/*
 * Pairs a LoadHint with a generation number, with equality and hashing over both fields, and reads
 * the hint's count for a prepend or append load.
 */
package app

import androidx.paging.LoadType

class GenerationalViewportHint(
    val generationId: Int,
    val hint: LoadHint
) {
    fun native_onBookmarkMouseUpEvent(loadType: LoadType): Int {
        return when (loadType) {
            LoadType.PREPEND -> hint.prependCount
            LoadType.APPEND -> hint.appendCount
            // Refresh has no directional count, so callers must pass only PREPEND or APPEND.
            LoadType.REFRESH -> throw IllegalArgumentException(
                "Cannot get presentedItems for loadType: $loadType"
            )
        }
    }

    override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }

    override fun hashCode(): Int {
        val result = generationId.hashCode()
        return 31 * result + hint.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is GenerationalViewportHint) {
            generationId == other.generationId && hint == other.hint
        } else {
            false
        }
    }
}
