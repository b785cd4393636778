/*
 * Wraps an Int as one of four synthesis modes, numbered 0 to 3, and adds a readable name plus
 * checks for whether weight or style applies.
 */
package o

@JvmInline
value class SynthesisMode(public val value: Int) {

    /**
     * Any value outside 0 to 3, such as SynthesisMode(7), prints as "Invalid".
     */
    override fun toString(): String = when (value) {
        NONE -> "None"
        ALL -> "All"
        WEIGHT -> "Weight"
        STYLE -> "Style"
        else -> "Invalid"
    }

    /**
     * All counts as both weight and style, so a value of 1 passes both checks while 0 passes
     * neither.
     */
    public fun isAllOrWeight(): Boolean = value == ALL || value == WEIGHT

    public fun isAllOrStyle(): Boolean = value == ALL || value == STYLE

    companion object {

        private val NONE: Int = 0
        private val ALL: Int = 1
        private val WEIGHT: Int = 2
        private val STYLE: Int = 3

        /**
         * These factories return the raw Int, so callers wrap it themselves, for example
         * SynthesisMode(SynthesisMode.weight()).
         */
        public fun weight(): Int = WEIGHT

        public fun style(): Int = STYLE

        public fun all(): Int = ALL

        public fun none(): Int = NONE
    }
}
