package app

/**
 * Positioning of FAB.
 */
@kotlin.jvm.JvmInline
value class FabAlignment internal constructor(private val value: Int) {
    /**
     * Only these two values are public; toString reports any non-zero value as End.
     */
    public companion object {
        /**
         * Position the FAB at the center.
         */
        public val Center: FabAlignment = FabAlignment(0)

        /**
         * Position the FAB at the end.
         */
        public val End: FabAlignment = FabAlignment(1)
    }

    override fun toString(): String {
        return when (this.value) {
            0 -> "FabPosition.Center"
            else -> "FabPosition.End"
        }
    }
}
