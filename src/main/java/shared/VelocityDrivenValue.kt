/*
 * Computes a value over time from a vector spec. The constructor converts the seed to a vector,
 * then caches the spec's target value, duration and end velocity. Until isFinishedAt reports the
 * end, valueAt and velocityAt query the spec with the initial and builder vectors; after that,
 * they return the cached results.
 */
package shared

import kotlin.ranges.coerceIn

class VelocityDrivenValue<T, V : FloatVector> private constructor(
    loaded: VectorSpec<V>,
    strategy: VectorConverter<T, V>,
    seed: T,
    builder: V
) : TimedValueSource<T, V> {
    private val loaded: VectorSpec<V>
    private val strategy: VectorConverter<T, V>
    private val seed: T
    private val initial: V
    private val wrappedBuilder: V
    private val result: T
    private val capacity: Long
    private val values: V
    private var ready = false

    /**
     * Builds the vector spec from a typed spec through forVectors, using the same converter.
     */
    constructor(
        valueSpec: ValueSpec<T>,
        strategy: VectorConverter<T, V>,
        seed: T,
        builder: V
    ) : this(valueSpec.forVectors(strategy), strategy, seed, builder)

    override fun isReady(): Boolean = ready

    override fun converter(): VectorConverter<T, V> = strategy

    override fun finalValue(): T = result

    override fun duration(): Long = capacity

    /**
     * Times past the end are served from the cache, so the spec is consulted only for earlier
     * times.
     */
    override fun valueAt(time: Long): T {
        return if (!isFinishedAt(time)) {
            strategy.fromVector()(loaded.valueAt(time, initial, wrappedBuilder))
        } else {
            result
        }
    }

    override fun velocityAt(time: Long): V {
        return if (!isFinishedAt(time)) {
            loaded.velocityAt(time, initial, wrappedBuilder)
        } else {
            values
        }
    }

    init {
        this.loaded = loaded
        this.strategy = strategy
        this.seed = seed
        initial = strategy.toVector().invoke(seed)
        wrappedBuilder = VectorCopies.copy(builder)
        result = strategy.fromVector().invoke(loaded.targetVector(initial, builder))
        capacity = loaded.duration(initial, builder)
        // Velocity is sampled at a time equal to the duration. With a limit of 5, a component of
        // -7 is clamped to -5 below.
        values = VectorCopies.copy(loaded.velocityAt(capacity, initial, builder))
        // Keep every component of the final velocity within the spec's limit.
        val count = values.size()
        for (index in 0 until count) {
            values.set(
                index, values.get(index)
                    .coerceIn(
                        -loaded.velocityLimit(),
                        loaded.velocityLimit()
                    )
            )
        }
    }
}
