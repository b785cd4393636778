package o

/**
 * Shared no-op handler; any toggle value passed to it is discarded.
 */
object BooleanIgnoreLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // No action needed
    }
}
