/*
 * Builds TrackedState values over Float: one copies a state with its value reset to 0, one creates
 * a state with default size, time and id, and one returns the builder a producer's factory makes
 * for an input.
 */
package o

fun withZeroValue(state: TrackedState<Float, FloatValueBuilder>): TrackedState<Float, FloatValueBuilder> {
    val builder = state.builder
    // Producer, time, id and flag are carried over; only the value becomes 0, and a new
    // FloatValueBuilder is made from the old builder's size.
    return TrackedState(
            state.producer,
            0.0f,
            FloatValueBuilder(builder.size),
            state.time,
            state.id,
            state.flag)
}

/** Returns a fresh builder of the kind that [producer] makes for [input]. */
@Suppress("UNCHECKED_CAST")
fun <T, V : ValueBuilder> createBuilder(producer: Producer<T, V>, input: T): V {
    val builder = producer.factory.invoke(input)
    return builder.build() as V
}

fun createState(
        value: Float,
        size: Float = 0.0f,
        time: Long = Long.MIN_VALUE,
        id: Long = Long.MIN_VALUE): TrackedState<Float, FloatValueBuilder> {
    return TrackedState(
            Producers.forFloat(Float.Companion),
            value,
            FloatValueBuilder(size),
            time,
            id,
            false)
}
