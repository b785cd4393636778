package o

/**
 * A shared callback that does nothing.
 */
object EmptyCallback : () -> Unit {
    /**
     * Because this is an object, every reference is the same instance.
     */
    override fun invoke() {}
}
