/*
 * Builds a FloatPair from both holders' current values on every call.
 */
package o

import kotlin.jvm.functions.Function0

class PollSizeFactory(
    private val first: ValueHolder<Float>,
    private val second: ValueHolder<Float>
) : Function0<FloatPair> {
    override fun invoke() = FloatPair(first.value(), second.value())
}
