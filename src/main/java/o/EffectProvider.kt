package o

/**
 * Supplies [Effect] values for requests. [create] returns the default implementation.
 */
interface EffectProvider {

    companion object {
        fun create(): EffectProvider {
            // Backed by ResultMapper, which maps every request to Effect.DEFAULT.
            return FunctionEffectProvider(ResultMapper)
        }
    }
}
