/*
 * Wraps an Int in an inline value class whose private constructor limits instances to the seven
 * values 0 through 6, each getter returning the same cached wrapper, printed as Strings(value=n).
 */
package app

@JvmInline
value class StringId private constructor(private val value: Int) {

    override fun toString(): String = "Strings(value=$value)"

    companion object {

        private val KIND_ZERO = StringId(0)
        private val KIND_ONE = StringId(1)
        private val KIND_TWO = StringId(2)
        private val KIND_THREE = StringId(3)
        private val KIND_FOUR = StringId(4)
        private val KIND_FIVE = StringId(5)
        private val KIND_SIX = StringId(6)

        val defaultKind: StringId get() = KIND_ZERO
        val kindOne: StringId get() = KIND_ONE
        val kindTwo: StringId get() = KIND_TWO
        val kindThree: StringId get() = KIND_THREE
        val kindFour: StringId get() = KIND_FOUR
        val kindFive: StringId get() = KIND_FIVE
        val kindSix: StringId get() = KIND_SIX
    }
}
