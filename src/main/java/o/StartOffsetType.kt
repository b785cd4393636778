package o

import kotlin.jvm.JvmInline

/**
 * Represents the type of a start offset.
 */
@JvmInline
value class StartOffsetType(val value: Int) {
    companion object {
        /**
         * A value of -1 marks that no start offset is set.
         */
        private const val UNSET = -1
        /**
         * Returns a raw Int rather than a StartOffsetType.
         */
        fun unset() = UNSET
    }
}
