/*
 * Holds the mutable state of one value animation: its current value, a vector built from
 * initialBuilder, timing fields and an enabled flag.
 */
package app

class ValueAnimationState<T, V : StateVector>(
    initialValue: T,
    val saver: ValueConverter<T, V>,
    initialBuilder: V,
    initialTime: Long,
    private val key: T,
    internal val id: Long,
    val onChanged: () -> Unit
) {
    val state: MutableValue<T> =
        StateFactory.createState(initialValue, DefaultMutationPolicy as MutationPolicy<T>) as MutableValue<T>
    var builder: V = Vectors.copy(initialBuilder)
    internal var startTime: Long = initialTime
    /**
     * Starts at Long.MIN_VALUE, below any real timestamp, independently of initialTime.
     */
    internal var lastTime: Long = Long.MIN_VALUE
    val enabled: MutableValue<Boolean> =
        StateFactory.createState(true, DefaultMutationPolicy as MutationPolicy<Boolean>) as MutableValue<Boolean>
}
