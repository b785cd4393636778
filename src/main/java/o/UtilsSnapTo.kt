package o

class UtilsSnapTo(
    private val utils: Utils,
    private val offset: Float
) {

    /**
     * The offset is relative, so two calls with 5f move 10f.
     */
    suspend operator fun invoke() {

        // Moves the animatable by offset, starting from the value it currently holds
        utils.animatable.snapTo(utils.animatable.animationState.valueState.value + offset)
    }
}
